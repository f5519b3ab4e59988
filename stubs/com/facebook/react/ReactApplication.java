// Stand-in for React Native's ReactApplication: an Application that holds the host of its modules.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
