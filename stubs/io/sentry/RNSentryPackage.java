// Stand-in for react-native-sentry's package, for running under Robolectric: only the JavaScript
// would call its modules, so it registers none.
package io.sentry;

import android.app.Application;

import com.facebook.react.ReactPackage;

public class RNSentryPackage implements ReactPackage {
  public RNSentryPackage(Application application) {
  }
}
