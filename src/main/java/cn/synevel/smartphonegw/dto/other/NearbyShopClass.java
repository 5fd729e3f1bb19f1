/*
 * Describes one nearby-shop category entry: display name, two category ids, an icon path, a
 * background colour string and a count. All fields are set and read through plain accessors.
 */
package cn.synevel.smartphonegw.dto.other;

import cn.synevel.community.dto.URL;

/**
 * The annotation value names the mobileIconPath field below; keep the names matched if the field
 * is renamed.
 */
@URL( "mobileIconPath" )
public class NearbyShopClass {

  private String name;

  /**
   * Both ids are Long wrappers, so either can be null when that level was never set.
   */
  private Long shopClass1Id;

  private Long shopClass2Id;

  private String mobileIconPath;

  private String backgroundColorRgb;

  /**
   * A primitive int, so an entry whose count was never set reports 0.
   */
  private int count;

  public String getName(){
    return name;
  }

  public void setName( String name ){
    this.name = name;
  }

  public Long getShopClass1Id(){
    return shopClass1Id;
  }

  public void setShopClass1Id( Long shopClass1Id ){
    this.shopClass1Id = shopClass1Id;
  }

  public Long getShopClass2Id(){
    return shopClass2Id;
  }

  public void setShopClass2Id( Long shopClass2Id ){
    this.shopClass2Id = shopClass2Id;
  }

  public String getMobileIconPath(){
    return mobileIconPath;
  }

  public String getBackgroundColorRgb(){
    return backgroundColorRgb;
  }

  public void setMobileIconPath( String mobileIconPath ){
    this.mobileIconPath = mobileIconPath;
  }

  public void setBackgroundColorRgb( String backgroundColorRgb ){
    this.backgroundColorRgb = backgroundColorRgb;
  }

  public int getCount(){
    return count;
  }

  public void setCount( int count ){
    this.count = count;
  }

  public String toString(){
    return "NearbyShopClass [name=" + name + ", shopClass1Id=" + shopClass1Id + ", shopClass2Id="
        + shopClass2Id + ", mobileIconPath=" + mobileIconPath + ", backgroundColorRgb="
        + backgroundColorRgb + "]";
  }
}
