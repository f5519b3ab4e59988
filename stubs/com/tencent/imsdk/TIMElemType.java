// Stand-in for the Tencent IM SDK's TIMElemType enum, for tests under Robolectric.
package com.tencent.imsdk;

public enum TIMElemType { Text, Image, Sound, File, GroupTips, GroupSystem }
