// Stand-in for react-native-splash-screen's SplashScreen, for running under Robolectric: a plain
// full-screen dialog over the activity.
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class SplashScreen {
  private static Dialog splashDialog;

  public static void show(Activity activity) {
    // Shows a blank view, not the app's launch_screen layout that react-native-splash-screen
    // shows.
    splashDialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
    splashDialog.setContentView(new View(activity));
    splashDialog.setCancelable(false);
    splashDialog.show();
  }

  public static void hide(Activity activity) {
    if (splashDialog != null && splashDialog.isShowing()) {
      splashDialog.dismiss();
    }
    splashDialog = null;
  }
}
