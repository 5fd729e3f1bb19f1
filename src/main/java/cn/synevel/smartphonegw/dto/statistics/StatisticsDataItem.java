/*
 * Carries one count tied to a numeric id and a target type string, with getters, setters and a
 * toString for logging.
 */
package cn.synevel.smartphonegw.dto.statistics;

public class StatisticsDataItem {
  private int count;
  private long id;
  private String targetType;

  public StatisticsDataItem() {
    super();
  }

  /**
   * The arguments come as targetType, id, count, which is not the field order. Two int arguments
   * passed in swapped order still compile, because an int widens to the long id parameter, so
   * callers must keep this order.
   */
  public StatisticsDataItem(String targetType, long id, int count) {
    super();
    this.count = count;
    this.id = id;
    this.targetType = targetType;
  }

  public int getCount() {
    return count;
  }

  public long getId() {
    return id;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  @Override
  public String toString() {
    return "StatisticsDataItem [count=" + count + ", id=" + id + ", targetType=" + targetType + "]";
  }


}
