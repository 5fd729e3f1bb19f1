/*
 * Records one measured window of device data traffic: start and end times, byte counts split by
 * Wi-Fi versus mobile network and by upload versus download, and a carrier type string. The values
 * are stored as given; nothing here checks that the end time follows the start or that counts are
 * non-negative.
 */
package cn.synevel.smartphonegw.dto.other;

import java.util.Date;

public class MobileDataStream {

  /**
   * Both bounds are mutable Date objects returned by reference, so changing a returned Date
   * changes the stored window.
   */
  private Date startTime;

  private Date endTime;

  /**
   * The four byte counters are Long wrappers and may be null; a caller summing them, for example
   * Wi-Fi upload plus download, must handle null before unboxing.
   */
  private Long wifiUploadDataBytes;

  private Long wifiDownloadDataBytes;

  private Long mobileUploadDataBytes;

  private Long mobileDownloadDataBytes;

  private String ispType;

  public Date getStartTime(){
    return startTime;
  }

  public void setStartTime( Date startTime ){
    this.startTime = startTime;
  }

  public Date getEndTime(){
    return endTime;
  }

  public void setEndTime( Date endTime ){
    this.endTime = endTime;
  }

  public Long getWifiUploadDataBytes(){
    return wifiUploadDataBytes;
  }

  public void setWifiUploadDataBytes( Long wifiUploadDataBytes ){
    this.wifiUploadDataBytes = wifiUploadDataBytes;
  }

  public Long getWifiDownloadDataBytes(){
    return wifiDownloadDataBytes;
  }

  public void setWifiDownloadDataBytes( Long wifiDownloadDataBytes ){
    this.wifiDownloadDataBytes = wifiDownloadDataBytes;
  }

  public Long getMobileUploadDataBytes(){
    return mobileUploadDataBytes;
  }

  public void setMobileUploadDataBytes( Long mobileUploadDataBytes ){
    this.mobileUploadDataBytes = mobileUploadDataBytes;
  }

  public Long getMobileDownloadDataBytes(){
    return mobileDownloadDataBytes;
  }

  public void setMobileDownloadDataBytes( Long mobileDownloadDataBytes ){
    this.mobileDownloadDataBytes = mobileDownloadDataBytes;
  }

  public String getIspType(){
    return ispType;
  }

  public void setIspType( String ispType ){
    this.ispType = ispType;
  }

  public String toString(){
    return "MobileDataStream [startTime=" + startTime + ", endTime=" + endTime
        + ", wifiUploadDataBytes=" + wifiUploadDataBytes + ", wifiDownloadDataBytes="
        + wifiDownloadDataBytes + ", mobileUploadDataBytes=" + mobileUploadDataBytes
        + ", mobileDownloadDataBytes=" + mobileDownloadDataBytes + ", ispType=" + ispType + "]";
  }

  public static void main( String[] args ){

    System.out.println(System.currentTimeMillis());

  }

}
