// Stand-in for the Tencent IM SDK's TIMConversationType enum, for tests under Robolectric.
package com.tencent.imsdk;

public enum TIMConversationType { C2C, Group, System }
