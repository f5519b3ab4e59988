// Stand-in for the Tencent IM SDK's TIMGroupTipsElemGroupInfo class, for tests under Robolectric.
package com.tencent.imsdk;

/** Exists because callers name it; never produced here. */
public class TIMGroupTipsElemGroupInfo {
  private TIMGroupTipsGroupInfoType type;

  TIMGroupTipsElemGroupInfo() {}

  public TIMGroupTipsGroupInfoType getType() {
    return type;
  }
}
