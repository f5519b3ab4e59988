// Stand-in for the Tencent IM SDK's TIMGroupAddOpt enum, for tests under Robolectric.
package com.tencent.imsdk;

public enum TIMGroupAddOpt { TIM_GROUP_ADD_FORBID, TIM_GROUP_ADD_AUTH, TIM_GROUP_ADD_ANY }
