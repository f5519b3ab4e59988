// Stand-in for the Tencent IM SDK's TIMGroupTipsType enum, for tests under Robolectric.
package com.tencent.imsdk;

public enum TIMGroupTipsType { Join, Kick, Quit, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo }
