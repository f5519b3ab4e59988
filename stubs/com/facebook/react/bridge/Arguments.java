// Stand-in for React Native's Arguments: makes bridge maps and arrays in plain Java.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  public static WritableArray fromList(List list) {
    JavaOnlyArray array = new JavaOnlyArray();
    for (Object value : list) {
      array.push(fromJava(value));
    }
    return array;
  }

  /** A JavaScript value as it arrives: objects become maps, arrays become arrays. */
  static Object fromJava(Object value) {
    if (value instanceof Map) {
      return JavaOnlyMap.from((Map<?, ?>) value);
    }
    if (value instanceof List) {
      return fromList((List) value);
    }
    return value;
  }

  /** A bridge value as the JavaScript side reads it, in plain Java collections. */
  public static Object toJava(Object value) {
    if (value instanceof ReadableMap) {
      return ((ReadableMap) value).toHashMap();
    }
    if (value instanceof ReadableArray) {
      return ((ReadableArray) value).toArrayList();
    }
    return value;
  }
}
