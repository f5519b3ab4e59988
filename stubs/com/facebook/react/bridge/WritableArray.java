// Stand-in for React Native's WritableArray: an array that native code sends over the bridge.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
  void pushMap(ReadableMap map);
}
