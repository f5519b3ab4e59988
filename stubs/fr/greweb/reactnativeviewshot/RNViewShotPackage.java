// Stand-in for react-native-view-shot's package, for running under Robolectric: only the JavaScript
// would call its modules, so it registers none.
package fr.greweb.reactnativeviewshot;

import com.facebook.react.ReactPackage;

public class RNViewShotPackage implements ReactPackage {
}
