// Stand-in for the Tencent IM SDK's TIMGroupSystemElemType enum, for tests under Robolectric.
package com.tencent.imsdk;

public enum TIMGroupSystemElemType { TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE }
