/*
 * Groups the three lists that make up the homepage: advertisement images, nearby shop categories
 * and shortcut entries. The class only stores references to the lists it is given; it neither
 * copies nor checks them.
 */
package cn.synevel.smartphonegw.dto.other;

import java.util.List;

public class HomepageInfo {

  /**
   * None of the three lists has an initializer, so each stays null until its setter runs, and a
   * caller iterating an unset list gets NullPointerException.
   */
  private List<AdvertisementImage> advertisementImages;

  private List<NearbyShopClass> nearbyShopClasses;

  private List<ShortcutEntry> shortcutEntries;

  public List<AdvertisementImage> getAdvertisementImages(){
    return advertisementImages;
  }

  public void setAdvertisementImages( List<AdvertisementImage> advertisementImages ){
    this.advertisementImages = advertisementImages;
  }

  public List<NearbyShopClass> getNearbyShopClasses(){
    return nearbyShopClasses;
  }

  public void setNearbyShopClasses( List<NearbyShopClass> nearbyShopClasses ){
    this.nearbyShopClasses = nearbyShopClasses;
  }

  public List<ShortcutEntry> getShortcutEntries(){
    return shortcutEntries;
  }

  public void setShortcutEntries( List<ShortcutEntry> shortcutEntries ){
    this.shortcutEntries = shortcutEntries;
  }

  /**
   * Each list prints through its own toString, so the output contains every element's toString
   * text, or "null" for a list never set.
   */
  public String toString(){
    return "HomepageInfo [advertisementImages=" + advertisementImages + ", nearbyShopClasses="
        + nearbyShopClasses + ", shortcutEntries=" + shortcutEntries + "]";
  }

}
