// Stand-in for the Tencent IM SDK's TIMMessageStatus enum, for tests under Robolectric.
package com.tencent.imsdk;

public enum TIMMessageStatus { Sending, SendSucc, SendFail }
