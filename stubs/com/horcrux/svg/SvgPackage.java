// Stand-in for react-native-svg's package, for running under Robolectric: only the JavaScript
// would call its modules, so it registers none.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class SvgPackage implements ReactPackage {
}
