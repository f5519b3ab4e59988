// Stand-in for the Tencent Open SDK's Tencent, for running under Robolectric: sign-in and share
// start QQ's activity for a result, and QQ's reply, handed back through onActivityResultData,
// reaches the listener. The reply carries "error_code" and "error_detail" on an error, else the
// JSON object in "response".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
  public static final String QQ_PACKAGE = "com.tencent.mobileqq";
  public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
  public static final String ACTION_SHARE_TO_QQ = "com.tencent.tauth.action.SHARE_TO_QQ";
  public static final String ACTION_SHARE_TO_QZONE = "com.tencent.tauth.action.SHARE_TO_QZONE";
  public static final int REQUEST_LOGIN = 11101;
  public static final int REQUEST_QQ_SHARE = 10103;
  public static final int REQUEST_QZONE_SHARE = 10104;
  /** The instance whose login is waiting for QQ's reply. */
  private static Tencent loggingIn;
  private final String appId;
  private String accessToken;
  private long expiresAtMillis;

  private Tencent(String appId) {
    this.appId = appId;
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent(appId);
  }

  public boolean isQQInstalled(Context context) {
    try {
      context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public boolean isSessionValid() {
    return accessToken != null && System.currentTimeMillis() < expiresAtMillis;
  }

  /**
   * This stub always sends the login to QQ's own activity, even when QQ is not installed, unlike
   * the Tencent SDK, which falls back to a web login page in that case.
   */
  public int login(Activity activity, String scope, IUiListener listener) {
    loggingIn = this;
    Bundle request = new Bundle();
    request.putString("scope", scope);
    return startQQ(activity, ACTION_LOGIN, request, REQUEST_LOGIN);
  }

  public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    startQQ(activity, ACTION_SHARE_TO_QQ, params, REQUEST_QQ_SHARE);
  }

  public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
    startQQ(activity, ACTION_SHARE_TO_QZONE, params, REQUEST_QZONE_SHARE);
  }

  private int startQQ(Activity activity, String action, Bundle request, int requestCode) {
    Intent intent = new Intent(action).setPackage(QQ_PACKAGE).putExtras(request).putExtra("appid", appId);
    activity.startActivityForResult(intent, requestCode);
    return 0;
  }

  /** Reads QQ's reply to one of this SDK's requests; false for any other request code. */
  public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
      return false;
    }
    if (resultCode == Activity.RESULT_CANCELED || data == null) {
      listener.onCancel();
      return true;
    }
    int errorCode = data.getIntExtra("error_code", 0);
    if (errorCode != 0) {
      listener.onError(new UiError(errorCode, "QQ answered with an error", data.getStringExtra("error_detail")));
      return true;
    }
    JSONObject response;
    try {
      String json = data.getStringExtra("response");
      response = new JSONObject(json == null ? "{}" : json);
    } catch (JSONException e) {
      listener.onError(new UiError(-4, "QQ's reply is not JSON", e.getMessage()));
      return true;
    }
    if (requestCode == REQUEST_LOGIN && loggingIn != null) {
      loggingIn.accessToken = response.optString("access_token", null);
      loggingIn.expiresAtMillis = System.currentTimeMillis() + response.optLong("expires_in") * 1000;
      loggingIn = null;
    }
    listener.onComplete(response);
    return true;
  }
}
