// Stand-in for React Native's JavaOnlyMap: a bridge map kept in plain Java, with no native
// library behind it.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only string and array getters are offered here; React Native's JavaOnlyMap also reads ints,
 * doubles, booleans and nested maps.
 */
public class JavaOnlyMap implements WritableMap {
  private final Map<String, Object> values = new LinkedHashMap<>();

  /** Builds a bridge map from plain Java values, the way a JavaScript object arrives. */
  public static JavaOnlyMap from(Map<?, ?> map) {
    JavaOnlyMap result = new JavaOnlyMap();
    for (Map.Entry<?, ?> entry : map.entrySet()) {
      result.values.put(String.valueOf(entry.getKey()), Arguments.fromJava(entry.getValue()));
    }
    return result;
  }

  @Override public boolean hasKey(String name) { return values.containsKey(name); }

  @Override public String getString(String name) { return (String) values.get(name); }

  @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }

  @Override public void putString(String key, String value) { values.put(key, value); }

  @Override public void putInt(String key, int value) { values.put(key, value); }

  @Override public void putDouble(String key, double value) { values.put(key, value); }

  @Override public void putBoolean(String key, boolean value) { values.put(key, value); }

  @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }

  @Override public void putArray(String key, ReadableArray value) { values.put(key, value); }

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> result = new HashMap<>();
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      result.put(entry.getKey(), Arguments.toJava(entry.getValue()));
    }
    return result;
  }

  @Override
  public String toString() {
    return toHashMap().toString();
  }
}
