// Stand-in for JPush's React Native package, for running under Robolectric: only the JavaScript
// would call its modules, so it registers none.
package cn.jpush.reactnativejpush;

import com.facebook.react.ReactPackage;

public class JPushPackage implements ReactPackage {
  /**
   * Both flags are ignored here.
   */
  public JPushPackage(boolean shutdownToast, boolean shutdownLog) {
  }
}
