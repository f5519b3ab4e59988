// Stand-in for lottie-react-native's package, for running under Robolectric: only the JavaScript
// would call its modules, so it registers none.
package com.airbnb.android.react.lottie;

import com.facebook.react.ReactPackage;

public class LottiePackage implements ReactPackage {
}
