// Stand-in for the Tencent IM SDK's TIMImageType enum, for tests under Robolectric.
package com.tencent.imsdk;

public enum TIMImageType { Original, Large, Thumb }
