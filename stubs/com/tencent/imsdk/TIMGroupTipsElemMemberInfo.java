// Stand-in for the Tencent IM SDK's TIMGroupTipsElemMemberInfo class, for tests under Robolectric.
package com.tencent.imsdk;

/** Exists because callers name it; never produced here. */
public class TIMGroupTipsElemMemberInfo {
  private String identifier;
  private long shutupTime;

  TIMGroupTipsElemMemberInfo() {}

  public String getIdentifier() {
    return identifier;
  }

  public long getShutupTime() {
    return shutupTime;
  }
}
