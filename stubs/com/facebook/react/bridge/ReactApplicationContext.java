// Stand-in for React Native's ReactApplicationContext: the context that the host hands to every
// module, with the host activity's state and results and the event emitter to JavaScript.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactApplicationContext extends ContextWrapper {
  private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
  private final RCTDeviceEventEmitter emitter;
  private volatile Activity currentActivity;

  public ReactApplicationContext(Context base, RCTDeviceEventEmitter emitter) {
    super(base);
    this.emitter = emitter;
  }

  /** Only the device event emitter is a JavaScript module here. */
  public <T> T getJSModule(Class<T> jsInterface) {
    // Other interfaces throw ClassCastException; React Native proxies any JavaScript module.
    return jsInterface.cast(emitter);
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.add(listener);
  }

  public void removeActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.remove(listener);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
  }

  public void onHostPause(Activity activity) {
    // React Native clears it only on destroy.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }
}
