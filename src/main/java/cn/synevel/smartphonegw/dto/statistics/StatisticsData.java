/*
 * Holds a list of statistics items. The list starts empty rather than null, and the setter stores
 * whatever reference it is given, including null.
 */
package cn.synevel.smartphonegw.dto.statistics;

import java.util.ArrayList;
import java.util.List;

public class StatisticsData {
  private List<StatisticsDataItem> data = new ArrayList<StatisticsDataItem>();

  public List<StatisticsDataItem> getData() {
    return data;
  }

  public void setData(List<StatisticsDataItem> data) {
    this.data = data;
  }

  @Override
  public String toString() {
    return "StatisticsData [data=" + data + "]";
  }
}
