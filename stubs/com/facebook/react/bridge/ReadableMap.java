// Stand-in for React Native's ReadableMap: a map that came over the bridge.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
  boolean hasKey(String name);

  String getString(String name);

  ReadableArray getArray(String name);

  HashMap<String, Object> toHashMap();
}
