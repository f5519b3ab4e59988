// Stand-in for react-native-fetch-blob's package, for running under Robolectric: only the JavaScript
// would call its modules, so it registers none.
package com.RNFetchBlob;

import com.facebook.react.ReactPackage;

public class RNFetchBlobPackage implements ReactPackage {
}
