// Stand-in for the Tencent IM SDK's TIMElem class, for tests under Robolectric.
package com.tencent.imsdk;

/** Base of all message elements. */
public abstract class TIMElem {
  public abstract TIMElemType getType();

  /** Called when the message is sent; file-backed elements read their file here. */
  void onSend() throws IMStandInService.Fail {}
}
