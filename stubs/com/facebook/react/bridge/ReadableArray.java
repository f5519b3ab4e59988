// Stand-in for React Native's ReadableArray: an array that came over the bridge.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
  ArrayList<Object> toArrayList();
}
