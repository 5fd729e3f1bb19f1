/*
 * Holds string constants for custom permission names, grouped in a nested permission class that
 * callers reference as Manifest.permission fields.
 */
package cn.synevel.community.android;

public final class Manifest {
	
	public static final class permission {
		public static final String JPUSH_MESSAGE = "cn.synevel.community.android.permission.JPUSH_MESSAGE";
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
		public static final String android = "getui.permission.GetuiService.cn.kkou.community.android";
	}
	
}
