/*
 * Tests QQModule against Robolectric's package manager and activity shadows. Each test sets up
 * MainActivity and inits the module with an app id. The module starts its request in QQ with
 * startActivityForResult on that activity; the answer helper reads that request and hands a result
 * back through MainActivity, which must forward it to the module. Tests then check the extras the
 * module sent and the map its promise resolves with.
 */
package com.solvinor.zhimekaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.PromiseImpl;
import com.tencent.tauth.Tencent;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QQModuleTest {
  private final ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
  private Activity activity;

  @Before
  public void startApp() {
    // MainActivity must be current before init, because requests are started from it and results
    // return to it.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    host.call("QQModule", "init", "1101234567");
  }

  /** Answers the request that the module started in QQ, as QQ would, through MainActivity. */
  private Bundle answer(String action, int resultCode, Intent reply) {
    // Runs pending main-looper work first, so the module's request has been started before it is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(action, request.intent.getAction());
    // Every request must be aimed at the QQ package with the expected action.
    assertEquals(Tencent.QQ_PACKAGE, request.intent.getPackage());
    // Delivers the result to MainActivity, which must hand it to the module for the promise to
    // settle.
    shadowOf(activity).receiveResult(request.intent, resultCode, reply);
    // Returns the request's extras so that a caller can check the bundle the module built.
    return request.intent.getExtras();
  }

  private static Intent response(String json) {
    return new Intent().putExtra("response", json);
  }

  @Test
  public void qqIsInstalledOnlyOnceItsPackageIsOnTheDevice() {
    // With no QQ package installed, the check resolves false.
    assertEquals(false, host.call("QQModule", "isQQInstalled").getValue());
    PackageInfo qq = new PackageInfo();
    qq.packageName = Tencent.QQ_PACKAGE;
    qq.applicationInfo = new ApplicationInfo();
    qq.applicationInfo.packageName = Tencent.QQ_PACKAGE;
    shadowOf(activity.getPackageManager()).installPackage(qq);
    assertEquals(true, host.call("QQModule", "isQQInstalled").getValue());
  }

  @Test
  public void loginResolvesWithTheTokenAndKeepsTheSessionValid() {
    long before = System.currentTimeMillis();
    PromiseImpl login = host.call("QQModule", "login");
    answer(Tencent.ACTION_LOGIN, Activity.RESULT_OK,
        response("{\"openid\":\"OPENID1\",\"access_token\":\"TOKEN1\",\"expires_in\":7776000}"));
    Map<?, ?> result = (Map<?, ?>) login.getValue();
    assertEquals("QQAuthorizeResponse", result.get("type"));
    assertEquals(0, result.get("errCode"));
    assertEquals("OPENID1", result.get("openid"));
    assertEquals("TOKEN1", result.get("access_token"));
    assertEquals("1101234567", result.get("oauth_consumer_key"));
    double expires = (Double) result.get("expires_in");
    // expires_in comes back as an absolute time in ms: the reply's 7776000 seconds become
    // 7776000000 ms added to the current time, so the value must lie between the times taken
    // before and after.
    assertTrue(expires >= before + 7776000000L && expires <= System.currentTimeMillis() + 7776000000L);
    // Once a valid session is kept, a second login resolves with false.
    assertEquals(false, host.call("QQModule", "login").getValue());
  }

  @Test
  public void cancelledErrorAndMalformedLoginRepliesResolveWithTheirCodes() {
    PromiseImpl cancelled = host.call("QQModule", "login");
    // A cancelled result resolves, not rejects, with errCode -2.
    answer(Tencent.ACTION_LOGIN, Activity.RESULT_CANCELED, null);
    assertEquals(-2, ((Map<?, ?>) cancelled.getValue()).get("errCode"));
    PromiseImpl failed = host.call("QQModule", "login");
    // Error extras resolve with errCode -1 and a message of "Share failed." followed by the
    // detail, even for a login.
    answer(Tencent.ACTION_LOGIN, Activity.RESULT_OK, new Intent().putExtra("error_code", 110).putExtra("error_detail", "bad"));
    assertEquals(-1, ((Map<?, ?>) failed.getValue()).get("errCode"));
    assertEquals("Share failed.bad", ((Map<?, ?>) failed.getValue()).get("message"));
    PromiseImpl malformed = host.call("QQModule", "login");
    // A login reply without a token resolves with errCode -6.
    answer(Tencent.ACTION_LOGIN, Activity.RESULT_OK, response("{\"openid\":\"OPENID1\"}"));
    assertEquals(-6, ((Map<?, ?>) malformed.getValue()).get("errCode"));
  }

  @Test
  public void sharesCarryTheBundleTheModuleBuiltAndResolveAsShares() {
    // Each row holds the method, the share type, the expected action, then the expected req_type
    // and cflag.
    String[][] cases = {
        {"shareToQQ", "news", Tencent.ACTION_SHARE_TO_QQ, "1", "2"},
        {"shareToQQ", "image", Tencent.ACTION_SHARE_TO_QQ, "5", "2"},
        {"shareToQZone", "text", Tencent.ACTION_SHARE_TO_QZONE, "1", "1"},
        {"shareToQZone", "image", Tencent.ACTION_SHARE_TO_QZONE, "5", "1"}};
    for (String[] c : cases) {
      PromiseImpl share = host.call("QQModule", c[0], Map.of("type", c[1], "title", "T", "url", "https://a.example/x",
          "description", "D", "imageUrl", "https://a.example/i.png"));
      // A share's reply is read as a share, even when it carries a login's JSON.
      Bundle sent = answer(c[2], Activity.RESULT_OK, response("{\"ret\":0}"));
      // The sent bundle must carry the case's req_type and cflag, with title, url, description and
      // imageUrl mapped to title, targetUrl, summary and a one-item imageUrl list.
      assertEquals(Integer.parseInt(c[3]), sent.getInt("req_type"));
      assertEquals(Integer.parseInt(c[4]), sent.getInt("cflag"));
      assertEquals("T", sent.getString("title"));
      assertEquals("https://a.example/x", sent.getString("targetUrl"));
      assertEquals("D", sent.getString("summary"));
      assertEquals(List.of("https://a.example/i.png"), sent.getStringArrayList("imageUrl"));
      Map<?, ?> result = (Map<?, ?>) share.getValue();
      assertEquals("QQShareResponse", result.get("type"));
      assertEquals(0, result.get("errCode"));
    }
    // Each share started exactly one request, so none is left once all four are answered.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }
}
