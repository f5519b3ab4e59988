// Stand-in for react-native-device-info's package, for running under Robolectric: only the JavaScript
// would call its modules, so it registers none.
package com.learnium.RNDeviceInfo;

import com.facebook.react.ReactPackage;

public class RNDeviceInfo implements ReactPackage {
}
