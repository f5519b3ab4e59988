// Stand-in for the Tencent IM SDK's TIMGroupMemberInfo class, for tests under Robolectric.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
  private final String user;
  private final long joinTime;
  private final TIMGroupMemberRoleType role;

  protected TIMGroupMemberInfo(String user, long joinTime, TIMGroupMemberRoleType role) {
    this.user = user;
    this.joinTime = joinTime;
    this.role = role;
  }

  public String getUser() {
    return user;
  }

  public long getJoinTime() {
    return joinTime;
  }

  public TIMGroupMemberRoleType getRole() {
    return role;
  }

  /**
   * Always empty here; the SDK gives the member's name card.
   */
  public String getNameCard() {
    return "";
  }

  public long getSilenceSeconds() {
    return 0;
  }
}
