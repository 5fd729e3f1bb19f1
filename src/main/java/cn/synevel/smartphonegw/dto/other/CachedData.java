/*
 * One public static, mutable map from strings to strings, shared by every caller of this class.
 */
package cn.synevel.smartphonegw.dto.other;

import java.util.HashMap;
import java.util.Map;

public class CachedData {

  public static Map<String, String> logConfigPakage = new HashMap<String, String>();

}
