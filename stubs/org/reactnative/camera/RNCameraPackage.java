// Stand-in for react-native-camera's package, for running under Robolectric: only the JavaScript
// would call its modules, so it registers none.
package org.reactnative.camera;

import com.facebook.react.ReactPackage;

public class RNCameraPackage implements ReactPackage {
}
