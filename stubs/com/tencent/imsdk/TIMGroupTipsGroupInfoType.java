// Stand-in for the Tencent IM SDK's TIMGroupTipsGroupInfoType enum, for tests under Robolectric.
package com.tencent.imsdk;

public enum TIMGroupTipsGroupInfoType { ModifyName, ModifyIntroduction, ModifyNotification, ModifyFaceUrl }
