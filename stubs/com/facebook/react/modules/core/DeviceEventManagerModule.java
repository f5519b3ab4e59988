// Stand-in for React Native's DeviceEventManagerModule: only its emitter interface is used.
package com.facebook.react.modules.core;

import android.support.annotation.Nullable;

public class DeviceEventManagerModule {
  /** Emits an event to the JavaScript side; the host keeps each one in order. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, @Nullable Object data);
  }
}
