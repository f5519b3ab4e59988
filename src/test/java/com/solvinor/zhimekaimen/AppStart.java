package com.solvinor.zhimekaimen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, as Android starts it: the Application that the manifest
 * names, then the launcher activity that it declares. Prints what the React Native host was
 * given and registered. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    ReactNativeHost host = ((ReactApplication) application).getReactNativeHost();
    System.out.println("application: " + application.getClass().getName());
    System.out.println("bundle: " + host.getJSBundleFile());
    System.out.println("main module: " + host.getJSMainModuleName());
    System.out.println("debug: " + host.getUseDeveloperSupport());
    System.out.println("native modules: " + host.getModules().keySet());
    // The launcher intent comes from the activity the manifest declares as MAIN/LAUNCHER; with
    // none declared it is null and the next line throws.
    Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() runs the activity through create, start and resume, so it should be the host's
    // current activity below.
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    System.out.println("launcher: " + activity.getClass().getName() + ", resumed: "
        + (host.getReactApplicationContext().getCurrentActivity() == activity));
  }
}
