/*
 * Describes one advertisement image: alternative text, image path and the link it leads to, each
 * kept as a plain string.
 */
package cn.synevel.smartphonegw.dto.other;

import cn.synevel.community.dto.URL;

/**
 * The annotation value names the imgPath field of this class; renaming that field needs the same
 * change here.
 */
@URL( "imgPath" )
public class AdvertisementImage {

  private String alt;

  private String imgPath;

  private String infoLink;

  public String getAlt(){
    return alt;
  }

  public String getImgPath(){
    return imgPath;
  }

  public String getInfoLink(){
    return infoLink;
  }

  public void setAlt( String alt ){
    this.alt = alt;
  }

  public void setImgPath( String imgPath ){
    this.imgPath = imgPath;
  }

  public void setInfoLink( String infoLink ){
    this.infoLink = infoLink;
  }

  /**
   * Overrides Object.toString even without the annotation, since the signature matches.
   */
  public String toString(){
    return "AdvertisementImage [alt=" + alt + ", imgPath=" + imgPath + ", infoLink=" + infoLink
        + "]";
  }
}
