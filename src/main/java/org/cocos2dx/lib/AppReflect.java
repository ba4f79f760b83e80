/*
 * Declares native hooks; IAPListener reports each order's outcome through
 * getChinaMobileSDKBuyInfo, with 1 for success and 2 for failure.
 */
package org.cocos2dx.lib;

public class AppReflect {
  
  public static native void sendInfo(int level, String message, double longit);
  
  public static native void showActiveInfo(int what, String info);
  
  /**
   * 获取中国移动计费的相关信息
   * @param what
   * flag :  1 成功
   * 		  2 失败
   * info
   */
	public static native void getChinaMobileSDKBuyInfo(int what, String info);
}
