/*
 * Bridges the React Native JavaScript layer to the Tencent SDK for QQ login and for sharing to QQ
 * or QZone. init creates the SDK instance that every later call depends on. login and the two
 * share methods store their promise in a static field, set isLogin, and pass this module to the
 * SDK as its listener. The SDK's answer arrives through onActivityResult, which routes it to
 * onComplete, onError or onCancel. Those callbacks use isLogin to choose the response shape and
 * resolve the stored promise with an errCode field instead of rejecting it. Only one promise is
 * kept, so each new call replaces the one before it.
 */
package com.solvinor.zhimekaimen.TencentShare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * The module is both the SDK listener and the activity-event listener, so one instance receives an
 * activity result and the callback that result produces.
 */
public class TencentShareModule extends ReactContextBaseJavaModule implements IUiListener, ActivityEventListener {

    /**
     * This is null until init runs and null again after onCatalystInstanceDestroy; each method
     * that uses it checks for null first.
     */
    public Tencent _auth = null;
    /**
     * It is static, so every module instance shares it, and the latest login or share call
     * overwrites it.
     */
    protected static Promise _qqPromise;
    /**
     * login sets this to true and both share calls set it to false; onComplete reads it to build
     * either an authorize response or a share response.
     */
    public boolean isLogin = false;
    /**
     * This is set only by the init call that creates the SDK instance, and onComplete sends it
     * back as oauth_consumer_key.
     */
    private String appId;

    public ReactApplicationContext context;

    private static final String INVOKE_FAILED = "QQ API invoke returns false.";

    public TencentShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }
    
    @Override
    public String getName() {
        // JavaScript reaches this module by this name, not by the class name.
        return "QQModule";
    }

    @Override
    public void initialize() {
        super.initialize();
        // Without this registration onActivityResult would never run, and SDK results would not
        // reach the listener callbacks; onCatalystInstanceDestroy removes it.
        getReactApplicationContext().addActivityEventListener(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        if (this._auth != null) {
            this._auth = null;
        }
        // Because _auth is dropped, a later init call creates a new SDK instance.
        getReactApplicationContext().removeActivityEventListener(this);
        
        super.onCatalystInstanceDestroy();
    }

    @ReactMethod
    public void init(String appid, Promise promise) {
        // Only the first call creates the instance; later calls, even with a different appid, keep
        // the existing instance and appId but still resolve 1.
        if (this._auth == null) {
            this.appId = appid;
            this._auth = Tencent.createInstance(appid, this.getReactApplicationContext().getApplicationContext());
        }
        promise.resolve(1);
    }

    @ReactMethod
    public void isQQInstalled(Promise promise) {
        // This resolves false whenever init has not run, whether or not QQ is installed.
        if (this._auth != null) {
            if (this._auth.isQQInstalled(this.getReactApplicationContext())) {
                promise.resolve(true);
            } else {
                promise.resolve(false);
            }
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void login(Promise promise) {
        // The promise is stored before any check, so it replaces an earlier pending promise even
        // when it is resolved straight away below.
        _qqPromise = promise;
        isLogin = true;
        // Login starts only if the SDK exists and has no valid session, and it asks for the
        // get_simple_userinfo scope; an existing valid session also resolves false.
        if (this._auth != null && !this._auth.isSessionValid()) {
            this._auth.login(this.getCurrentActivity(), "get_simple_userinfo", this);
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void shareToQQ(final ReadableMap params, Promise promise) {
        _qqPromise = promise;
        isLogin = false;
        // The share request is built and started on the UI thread; if type is missing or unknown
        // nothing starts and the promise is not resolved.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (params.hasKey("type")) {
                    switch (params.getString("type")) {
                        case "text":
                            shareToText(params, "qq");
                            break;
                        case "image":
                            shareToImage(params, "qq");
                            break;
                        case "news":
                            shareToNews(params, "qq");
                            break;
                        default:
                            break;
                    }
                }
                
            }
        });
    }

    @ReactMethod
    public void shareToQZone(final ReadableMap params, Promise promise) {
        _qqPromise = promise;
        isLogin = false;
        // Unlike shareToQQ, type is checked before posting as well, so nothing is posted when type
        // is absent.
        if (params.hasKey("type")) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (params.hasKey("type")) {
                        switch (params.getString("type")) {
                            case "text":
                                shareToText(params, "zone");
                                break;
                            case "image":
                                shareToImage(params, "zone");
                                break;
                            case "news":
                                shareToNews(params, "zone");
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 纯文字分享
     */
    private void shareToText(final ReadableMap params, String channel) {
        Bundle bundle = new Bundle();
        // The list gets at most one entry, added only when imageUrl is present and not empty;
        // otherwise an empty list is sent.
        ArrayList<String> imageUrl = new ArrayList<String>();

        if (params.hasKey("imageUrl") && !params.getString("imageUrl").isEmpty()) {
            if (!params.getString("imageUrl").equals("")) {
                imageUrl.add(params.getString("imageUrl"));
            }
        }

        // The req_type and cflag values go to the SDK as given: channel "qq" calls shareToQQ with
        // cflag 0x02, and any other channel calls shareToQzone with cflag 0x01.
        bundle.putInt("req_type", 1);
        bundle.putString("title", params.getString("title"));
        bundle.putString("targetUrl", params.getString("url"));
        bundle.putStringArrayList("imageUrl", imageUrl);
        bundle.putString("summary", params.getString("description"));

        // With no SDK instance nothing is shared and the stored promise stays pending.
        if (this._auth != null) {
            if (channel.equals("qq")) {
                bundle.putInt("cflag", 0x02);
                _auth.shareToQQ(this.getCurrentActivity(), bundle, this);
            } else {
                bundle.putInt("cflag", 0x01);
                _auth.shareToQzone(this.getCurrentActivity(), bundle, this);
            }
        }
    }

    /**
     * 			原图＋标题＋描述
     */
    private void shareToImage(final ReadableMap params, String channel) {
        Bundle bundle = new Bundle();
        ArrayList<String> imageUrl = new ArrayList<String>();

        if (params.hasKey("imageUrl") && !params.getString("imageUrl").isEmpty()) {
            if (!params.getString("imageUrl").equals("")) {
                imageUrl.add(params.getString("imageUrl"));
            }
        }

        // The bundle is built as in shareToText except that req_type is 5.
        bundle.putInt("req_type", 5);
        bundle.putString("title", params.getString("title"));
        bundle.putString("targetUrl", params.getString("url"));
        bundle.putInt("cflag", 0x01);
        bundle.putStringArrayList("imageUrl", imageUrl);
        bundle.putString("summary", params.getString("description"));

        // The channel branch sets cflag again, so it replaces the value put above for both
        // channels.
        if (this._auth != null) {
            if (channel.equals("qq")) {
                bundle.putInt("cflag", 0x02);
                _auth.shareToQQ(this.getCurrentActivity(), bundle, this);
            } else {
                bundle.putInt("cflag", 0x01);
                _auth.shareToQzone(this.getCurrentActivity(), bundle, this);
            }
        }
    }

    /**
     * 右缩略图＋标题＋描述
     */
    private void shareToNews(final ReadableMap params, String channel) {
        Bundle bundle = new Bundle();
        ArrayList<String> imageUrl = new ArrayList<String>();

        if (params.hasKey("imageUrl") && !params.getString("imageUrl").isEmpty()) {
            if (!params.getString("imageUrl").equals("")) {
                imageUrl.add(params.getString("imageUrl"));
            }
        }

        // This uses req_type 1, the same value shareToText uses.
        bundle.putInt("req_type", 1);
        bundle.putString("title", params.getString("title"));
        bundle.putString("targetUrl", params.getString("url"));
        bundle.putInt("cflag", 0x01);
        bundle.putStringArrayList("imageUrl", imageUrl);
        bundle.putString("summary", params.getString("description"));

        if (this._auth != null) {
            if (channel.equals("qq")) {
                bundle.putInt("cflag", 0x02);
                _auth.shareToQQ(this.getCurrentActivity(), bundle, this);
            } else {
                bundle.putInt("cflag", 0x01);
                _auth.shareToQzone(this.getCurrentActivity(), bundle, this);
            }
        }
    }

    //QQ登录或分享成功
    @Override
    public void onComplete(Object response) {

        WritableMap resultJS = Arguments.createMap();
        // The isLogin value left by the most recent login or share call decides which response is
        // built.
        if (this.isLogin) {

            resultJS.putString("type", "QQAuthorizeResponse");
            try {
                // If the response is not a JSONObject, or lacks openid, access_token or
                // expires_in, the cast or the read throws, and the catch resolves an errCode -6
                // map instead.
                JSONObject responseObj = (JSONObject) response;
                resultJS.putInt("errCode", SHARE_RESULT_CODE_SUCCESSFUL);
                resultJS.putString("openid", responseObj.getString("openid"));
                resultJS.putString("access_token", responseObj.getString("access_token"));
                resultJS.putString("oauth_consumer_key", this.appId);
                // For example, with now at 1,000,000 ms and expires_in at 7200, the value sent is
                // 1,000,000 + 7,200,000 = 8,200,000.
                Date now = new Date();
                // expires_in in the response is a lifetime in seconds; the expiry time in
                // milliseconds is passed to JavaScript as a double.
                resultJS.putDouble("expires_in", now.getTime() + responseObj.getLong("expires_in") * 1000);
            } catch (Exception e) {
                WritableMap errorJS = Arguments.createMap();
                errorJS.putInt("errCode", -6);
                errorJS.putString("errMsg", e.getLocalizedMessage());
                if (_qqPromise != null) {
                    _qqPromise.resolve(errorJS);
                }
                // Returning here stops the partly filled success map from also being resolved
                // after the error map.
                return;
            }
        } else {
            resultJS.putString("type", "QQShareResponse");
            resultJS.putInt("errCode", SHARE_RESULT_CODE_SUCCESSFUL);
            resultJS.putString("message","Share successfully.");
        }
        // _qqPromise is null only if no login or share call has run yet in this process.
        if (_qqPromise != null) {
            _qqPromise.resolve(resultJS);
        }
    }

    //QQ登录或分享失败
    @Override
    public void onError(UiError uiError) {
        WritableMap resultJS = Arguments.createMap();
        resultJS.putInt("errCode", SHARE_RESULT_CODE_FAILED);
        // Failed logins and failed shares get the same map, and errorDetail is appended straight
        // after the text with no separator.
        resultJS.putString("message","Share failed." + uiError.errorDetail);
        if (_qqPromise != null) {
            _qqPromise.resolve(resultJS);
        }
    }

    //QQ取消登录或分享
    @Override
    public void onCancel() {
        WritableMap resultJS = Arguments.createMap();
        // Cancelled logins and cancelled shares both resolve errCode -2.
        resultJS.putInt("errCode", SHARE_RESULT_CODE_CANCEL);
        resultJS.putString("message","Share canceled.");
        if (_qqPromise != null) {
            _qqPromise.resolve(resultJS);
        }
    }

    //将QQ返回的结果交给本监听器处理
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The SDK reads the result for its own request and passes it to this listener, which leads
        // to onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode,resultCode,data,this);
    }

    /**
     * ActivityEventListener requires this method; new intents need no handling here.
     */
    @Override
    public void onNewIntent(Intent intent) {}

    /**
     * These are the errCode values sent to JavaScript; the -6 used in onComplete is a literal
     * outside this set.
     */
    private static final int SHARE_RESULT_CODE_SUCCESSFUL = 0;
    private static final int SHARE_RESULT_CODE_FAILED = -1;
    private static final int SHARE_RESULT_CODE_CANCEL = -2;
    private static final int SHARE_RESULT_CODE_NONETWORK = -3;
}
