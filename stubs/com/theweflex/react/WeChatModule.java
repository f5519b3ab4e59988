// Stand-in for react-native-wechat's module, for running under Robolectric: WeChat's app is not
// here, so it only hands the replies that reach the app's callback activities to JavaScript.
package com.theweflex.react;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeChatModule extends ReactContextBaseJavaModule {
  /** The event that carries a WeChat reply to JavaScript. */
  public static final String RESP_EVENT = "WeChat_Resp";
  private static final List<WeChatModule> modules = new CopyOnWriteArrayList<>();

  public WeChatModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RCTWeChat";
  }

  @Override
  public void initialize() {
    modules.add(this);
  }

  @Override
  public void onCatalystInstanceDestroy() {
    modules.remove(this);
  }

  /** Sends the reply's extras to JavaScript through every live module. */
  public static void handleIntent(Intent intent) {
    // Extras reach JavaScript as they are; react-native-wechat instead has WeChat's API parse the
    // intent into a response.
    Bundle extras = intent.getExtras();
    for (WeChatModule module : modules) {
      WritableMap resp = Arguments.createMap();
      if (extras != null) {
        for (String key : extras.keySet()) {
          Object value = extras.get(key);
          if (value instanceof Integer) {
            resp.putInt(key, (Integer) value);
          } else if (value instanceof Boolean) {
            resp.putBoolean(key, (Boolean) value);
          } else {
            resp.putString(key, String.valueOf(value));
          }
        }
      }
      module.getReactApplicationContext().getJSModule(RCTDeviceEventEmitter.class).emit(RESP_EVENT, resp);
    }
  }
}
