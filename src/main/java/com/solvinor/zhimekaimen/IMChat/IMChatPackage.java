/*
 * Registers IMChatModule with React Native. It returns a single native module built from the given
 * context and no view managers.
 */
package com.solvinor.zhimekaimen.IMChat;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IMChatPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each module constructed here replaces the static context that IMChatModule keeps for
    // emitting events.
    return Arrays.<NativeModule>asList(
      new IMChatModule(reactContext)
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
