// Stand-in for React Native's NativeModule: what the host registers under getName().
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();

  void initialize();

  void onCatalystInstanceDestroy();
}
