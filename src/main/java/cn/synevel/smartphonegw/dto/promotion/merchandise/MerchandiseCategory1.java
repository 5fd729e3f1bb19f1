/*
 * Holds a first-level merchandise category: an id, a name and the list of MerchandiseCategory2
 * entries under it. It is filled through setters and read through getters, with no logic of its
 * own.
 */
package cn.synevel.smartphonegw.dto.promotion.merchandise;

import java.util.List;

/**
 * 商品分类（第一级）
 * 
 */
public class MerchandiseCategory1 {
   private Long id;
   private String name;
   /**
    * Starts null, not empty, until setMerchandiseCategory2s is called, so callers iterating it
    * must check for null first.
    */
   private List<MerchandiseCategory2> merchandiseCategory2s;
   
   public Long getId() {
      return id;
   }
   public String getName() {
      return name;
   }
   public List<MerchandiseCategory2> getMerchandiseCategory2s() {
      return merchandiseCategory2s;
   }
   public void setId(Long id) {
      this.id = id;
   }
   public void setName(String name) {
      this.name = name;
   }
   public void setMerchandiseCategory2s(List<MerchandiseCategory2> merchandiseCategory2s) {
      this.merchandiseCategory2s = merchandiseCategory2s;
   }
   @Override
   public String toString() {
      return "MerchandiseCategory1 [id=" + id + ", name=" + name + ", merchandiseCategory2s=" + merchandiseCategory2s + "]";
   }
}
