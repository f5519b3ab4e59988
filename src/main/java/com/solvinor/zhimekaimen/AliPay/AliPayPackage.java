/*
 * Registers AliPayModule with React Native. It returns a single native module built from the given
 * context and no view managers.
 */
package com.solvinor.zhimekaimen.AliPay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AliPayPackage implements ReactPackage{
  public AliPayPackage() {
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // A new module is built for each context passed in, so each React instance gets its own
    // module.
    return Arrays.<NativeModule>asList(
      new AliPayModule(reactContext)
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
