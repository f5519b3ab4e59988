// Stand-in for react-native-navigation v1's NavigationApplication: on create it starts the React
// Native host with the app's packages, bundle, main module and debug flag.
package com.reactnativenavigation;

import android.app.Application;
import android.support.annotation.Nullable;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

public abstract class NavigationApplication extends Application implements ReactApplication {
  private ReactNativeHost host;

  @Override
  public void onCreate() {
    super.onCreate();
    // A null package list throws here, unlike the library.
    host = new ReactNativeHost(this, createAdditionalReactPackages(), isDebug(), getJSMainModuleName(),
        getJSBundleFile());
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return host;
  }

  public abstract boolean isDebug();

  @Nullable
  public abstract List<ReactPackage> createAdditionalReactPackages();

  @Nullable
  public String getJSMainModuleName() {
    return "index";
  }

  @Nullable
  public String getJSBundleFile() {
    return null;
  }
}
