// Stand-in for react-native-code-push's CodePush, for running under Robolectric: no update server
// is reached, so no update is ever installed and the bundle is the one packaged with the app.
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;

public class CodePush implements ReactPackage {
  private static final String PACKAGED_BUNDLE = "assets://index.android.bundle";

  /**
   * All three arguments are ignored.
   */
  public CodePush(String deploymentKey, Context context, boolean isDebugMode) {
  }

  /** The bundle to load: the packaged one, as no update is installed. */
  public static String getJSBundleFile() {
    return PACKAGED_BUNDLE;
  }
}
