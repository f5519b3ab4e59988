/*
 * Shows the splash screen before the activity's own creation and hides it once the activity
 * pauses.
 */
package com.solvinor.zhimekaimen;

import android.os.Bundle;

import com.reactnativenavigation.controllers.SplashActivity;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends SplashActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SplashScreen.show(this);
    super.onCreate(savedInstanceState);
  }
  @Override
  protected void onPause() {
    SplashScreen.hide(this);
    super.onPause();
  }
}
