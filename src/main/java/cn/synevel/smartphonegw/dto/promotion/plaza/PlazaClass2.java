/*
 * Describes a second-level plaza class: a name, a list image path, a plazaClass1Id, activity and
 * branch counts, and a branchPlazaId. All members are plain getters and setters. The @URL
 * annotation names mobileImgPath, so renaming that field means editing the annotation too.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.community.dto.URL;

@URL("mobileImgPath")
public class PlazaClass2 {
   private Long id;
   private String name;
   private String mobileImgPath;
   private Long plazaClass1Id;
   /**
    * Primitive ints default to 0, so an unset count and a real count of zero look the same.
    */
   private int activityCount;
   private int branchCount;
   private Long branchPlazaId;
   
   public Long getId() {
      return id;
   }
   public String getName() {
      return name;
   }
   public Long getPlazaClass1Id() {
      return plazaClass1Id;
   }
   public String getMobileImgPath() {
      return mobileImgPath;
   }
   public void setId(Long id) {
      this.id = id;
   }
   public void setName(String name) {
      this.name = name;
   }
   public void setPlazaClass1Id(Long plazaClass1Id) {
      this.plazaClass1Id = plazaClass1Id;
   }
   public void setMobileImgPath(String mobileImgPath) {
      this.mobileImgPath = mobileImgPath;
   }
   public int getActivityCount() {
      return activityCount;
   }
   public int getBranchCount() {
      return branchCount;
   }
   public void setActivityCount(int activityCount) {
      this.activityCount = activityCount;
   }
   public void setBranchCount(int branchCount) {
      this.branchCount = branchCount;
   }
   
   public Long getBranchPlazaId() {
      return branchPlazaId;
   }
   public void setBranchPlazaId(Long branchPlazaId) {
      this.branchPlazaId = branchPlazaId;
   }
   @Override
   public String toString() {
      // The output is labelled Plaza rather than PlazaClass2.
      return "Plaza [id=" + id + ", name=" + name + ", mobileImgPath=" + mobileImgPath + ", plazaClass1Id=" + plazaClass1Id + ", activityCount=" + activityCount + ", branchCount="
               + branchCount + ", branchPlazaId=" + branchPlazaId + "]";
   }
}
