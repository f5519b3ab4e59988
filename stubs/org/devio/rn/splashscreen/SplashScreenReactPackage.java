// Stand-in for react-native-splash-screen's package, for running under Robolectric: only the JavaScript
// would call its modules, so it registers none.
package org.devio.rn.splashscreen;

import com.facebook.react.ReactPackage;

public class SplashScreenReactPackage implements ReactPackage {
}
