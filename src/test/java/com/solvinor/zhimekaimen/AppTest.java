/*
 * Checks how the app starts and how its activities talk to JavaScript. The host must register, in
 * package order, every module that the app's packages create, and must load its bundle from
 * CodePush with developer support off. MainActivity must show a splash dialog and become the
 * context's current activity on setup, then hide the splash and clear the current activity on
 * pause. Each WeChat entry activity must forward the reply extras of its launch intent as a
 * "WeChat_Resp" event and finish itself.
 */
package com.solvinor.zhimekaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.microsoft.codepush.react.CodePush;
import com.solvinor.zhimekaimen.wxapi.WXEntryActivity;
import com.solvinor.zhimekaimen.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
  private final ReactNativeHost host = app.getReactNativeHost();

  @Test
  public void startRegistersEveryModuleOfThePackagesByName() {
    // Rebuilds the expected names by asking each package for its modules in the order getPackages
    // returns them.
    List<String> expected = new ArrayList<>();
    for (ReactPackage reactPackage : app.getPackages()) {
      for (NativeModule module : reactPackage.createNativeModules(host.getReactApplicationContext())) {
        expected.add(module.getName());
      }
    }
    // Comparing lists, not sets, requires the host to keep package order; a name made by two
    // packages would appear twice in the expected list but once among the map's keys, so names
    // must also be unique.
    assertEquals(expected, new ArrayList<>(host.getModules().keySet()));
    // Packages that create no modules add nothing, so these four must come from the other
    // packages.
    assertTrue(expected.containsAll(List.of("IMChatModule", "AliPayModule", "QQModule", "RCTWeChat")));
    assertEquals(CodePush.getJSBundleFile(), host.getJSBundleFile());
    assertEquals("index", host.getJSMainModuleName());
    assertFalse(host.getUseDeveloperSupport());
  }

  @Test
  public void mainActivityShowsTheSplashOverItsContentAndHidesItOnPause() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // The splash is the latest dialog shown, so it must be shown during setup and before anything
    // else opens a dialog.
    Dialog splash = ShadowDialog.getLatestDialog();
    assertTrue(splash.isShowing());
    assertTrue(controller.get().getWindow().getDecorView().isAttachedToWindow());
    assertEquals(controller.get(), host.getReactApplicationContext().getCurrentActivity());
    // Pausing both hides the splash and clears the current activity; code that pays or starts
    // activities afterward sees no activity.
    controller.pause();
    assertFalse(splash.isShowing());
    assertEquals(null, host.getReactApplicationContext().getCurrentActivity());
  }

  @Test
  public void weChatRepliesReachJavaScriptAndTheActivitiesFinish() {
    for (Class<? extends Activity> entry : List.of(WXEntryActivity.class, WXPayEntryActivity.class)) {
      // The reply carries the WeChat SDK's base-response extras, and the event map must repeat
      // their values unchanged.
      Intent reply = new Intent().putExtra("_wxapi_baseresp_errcode", 0).putExtra("_wxapi_command_type", 5);
      Activity activity = Robolectric.buildActivity(entry, reply).create().get();
      // Finishing happens during create alone, with no resume.
      assertTrue(activity.isFinishing());
      List<Object> replies = host.getEvents("WeChat_Resp");
      Map<?, ?> last = (Map<?, ?>) replies.get(replies.size() - 1);
      assertEquals(0, last.get("_wxapi_baseresp_errcode"));
      assertEquals(5, last.get("_wxapi_command_type"));
    }
    // One event per entry activity, two in all, so neither activity sends its reply twice.
    assertEquals(2, host.getEvents("WeChat_Resp").size());
  }
}
