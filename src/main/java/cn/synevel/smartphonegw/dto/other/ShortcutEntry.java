/*
 * Describes one homepage shortcut: a display name, a target page, a target URL and an icon path,
 * each kept as a plain string.
 */
package cn.synevel.smartphonegw.dto.other;

import cn.synevel.community.dto.URL;

/**
 * The annotation value names the mobileIconPath field of this class; change it together with the
 * field's name.
 */
@URL( "mobileIconPath" )
public class ShortcutEntry {

  private String name;

  /**
   * targetPage and targetUrl are stored independently; nothing here requires exactly one of them,
   * so both may be null or both may be set.
   */
  private String targetPage;

  private String targetUrl;

  private String mobileIconPath;

  public String getName(){
    return name;
  }

  public void setName( String name ){
    this.name = name;
  }

  public String getTargetPage(){
    return targetPage;
  }

  public void setTargetPage( String targetPage ){
    this.targetPage = targetPage;
  }

  public String getTargetUrl(){
    return targetUrl;
  }

  public void setTargetUrl( String targetUrl ){
    this.targetUrl = targetUrl;
  }

  public String getMobileIconPath(){
    return mobileIconPath;
  }

  public void setMobileIconPath( String mobileIconPath ){
    this.mobileIconPath = mobileIconPath;
  }

  public String toString(){
    return "ShortcutEntry [name=" + name + ", targetPage=" + targetPage + ", targetUrl="
        + targetUrl + ", mobileIconPath=" + mobileIconPath + "]";
  }
}
