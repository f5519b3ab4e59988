// Stand-in for the Tencent IM SDK's TIMGroupMemberResult class, for tests under Robolectric.
package com.tencent.imsdk.ext.group;

/** Result per invited user: 1 added, 2 already a member, 0 failed. */
public class TIMGroupMemberResult {
  private final String user;
  private final long result;

  public TIMGroupMemberResult(String user, long result) {
    this.user = user;
    this.result = result;
  }

  public String getUser() {
    return user;
  }

  public long getResult() {
    return result;
  }
}
