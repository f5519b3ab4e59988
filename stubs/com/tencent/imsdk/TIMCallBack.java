// Stand-in for the Tencent IM SDK's TIMCallBack interface, for tests under Robolectric.
package com.tencent.imsdk;

public interface TIMCallBack {
  void onError(int code, String desc);

  void onSuccess();
}
