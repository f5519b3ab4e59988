package com.solvinor.zhimekaimen.Sound;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers no native module: no line of the app names one of its modules; no view managers.
 */
public class SoundPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Collections.emptyList is immutable, so adding to the returned list throws; the host reads it
    // and registers nothing from this package.
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // An empty list adds no view manager to the host.
    return Collections.emptyList();
  }
}
