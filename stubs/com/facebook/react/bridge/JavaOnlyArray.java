// Stand-in for React Native's JavaOnlyArray: a bridge array kept in plain Java.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike React Native's JavaOnlyArray, this one offers no size, typed getters or typed pushes.
 */
public class JavaOnlyArray implements WritableArray {
  private final List<Object> values = new ArrayList<>();

  void push(Object value) {
    values.add(value);
  }

  @Override
  public void pushMap(ReadableMap map) {
    values.add(map);
  }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> result = new ArrayList<>();
    for (Object value : values) {
      result.add(Arguments.toJava(value));
    }
    return result;
  }

  @Override
  public String toString() {
    return toArrayList().toString();
  }
}
