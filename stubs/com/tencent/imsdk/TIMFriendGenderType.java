// Stand-in for the Tencent IM SDK's TIMFriendGenderType enum, for tests under Robolectric.
package com.tencent.imsdk;

public enum TIMFriendGenderType { Unknow, Male, Female }
