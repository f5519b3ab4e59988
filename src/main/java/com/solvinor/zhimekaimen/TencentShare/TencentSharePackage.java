/*
 * Registers TencentShareModule with React Native. Each createNativeModules call returns one new
 * module bound to the given context, and the package supplies no view managers.
 */
package com.solvinor.zhimekaimen.TencentShare;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TencentSharePackage implements ReactPackage {

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
      return Collections.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
      return Arrays.<NativeModule>asList(new TencentShareModule(reactContext));
  }
}
