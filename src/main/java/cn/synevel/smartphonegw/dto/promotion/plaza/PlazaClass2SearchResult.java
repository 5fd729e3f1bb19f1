/*
 * Carries one search result of PlazaClass2 entries alongside a PlazaClassFacetItem list.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.smartphonegw.dto.PlazaClassFacetItem;

import java.util.ArrayList;
import java.util.List;

public class PlazaClass2SearchResult {
   private List<PlazaClass2> plazaClass2s;
   private List<PlazaClassFacetItem> plazaClassFacet;
   
   /**
    * Only plazaClass2s is created here, so it starts empty while plazaClassFacet stays null until
    * setPlazaClassFacet is called.
    */
   public PlazaClass2SearchResult() {
      plazaClass2s = new ArrayList<PlazaClass2>();
   }
   
   public List<PlazaClass2> getPlazaClass2s() {
      return plazaClass2s;
   }
   public List<PlazaClassFacetItem> getPlazaClassFacet() {
      return plazaClassFacet;
   }
   
   /**
    * Replaces the list built in the constructor; passing null makes the getter return null.
    */
   public void setPlazaClass2s(List<PlazaClass2> plazaClass2s) {
      this.plazaClass2s = plazaClass2s;
   }
   public void setPlazaClassFacet(List<PlazaClassFacetItem> plazaClassFacet) {
      this.plazaClassFacet = plazaClassFacet;
   }
   
}
