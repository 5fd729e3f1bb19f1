/*
 * A two-field view of a merchandise promotion, holding only the id and the list image path, with
 * getters, setters and a toString.
 */
package cn.synevel.smartphonegw.dto.promotion.merchandise;

public class MerchandisePromotionSimple {
   private Long id;
   private String mobileImgPath;
   
   public Long getId() {
      return id;
   }
   public String getMobileImgPath() {
      return mobileImgPath;
   }
   public void setId(Long id) {
      this.id = id;
   }
   public void setMobileImgPath(String mobileImgPath) {
      this.mobileImgPath = mobileImgPath;
   }
   @Override
   public String toString() {
      // The output is prefixed with MerchandisePromotion, the same label the fuller class uses.
      return "MerchandisePromotion [id=" + id + ", mobileImgPath=" + mobileImgPath + "]";
   }
}
