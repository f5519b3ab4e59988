// Stand-in for the Tencent IM SDK's TIMGroupTipsElem class, for tests under Robolectric.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** Posted to a group's members on join, quit and invite (an invite is a Join with the invited users). */
public class TIMGroupTipsElem extends TIMElem {
  private final TIMGroupTipsType tipsType;
  private final String opUser;
  private final String groupId;
  private final String groupName;
  private final TIMUserProfile opUserInfo;
  private final List<String> userList;

  TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser, TIMUserProfile opUserInfo, String groupId,
      String groupName, List<String> userList) {
    this.tipsType = tipsType;
    this.opUser = opUser;
    this.opUserInfo = opUserInfo;
    this.groupId = groupId;
    this.groupName = groupName;
    this.userList = userList;
  }

  @Override
  public TIMElemType getType() {
    return TIMElemType.GroupTips;
  }

  public TIMGroupTipsType getTipsType() {
    return tipsType;
  }

  public String getOpUser() {
    return opUser;
  }

  public TIMUserProfile getOpUserInfo() {
    return opUserInfo;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getGroupName() {
    return groupName;
  }

  public List<String> getUserList() {
    return new ArrayList<>(userList);
  }

  /**
   * Both lists are always empty here; the real SDK fills them for modify-info tips.
   */
  public List<TIMGroupTipsElemGroupInfo> getGroupInfoList() {
    return new ArrayList<>();
  }

  public List<TIMGroupTipsElemMemberInfo> getMemberInfoList() {
    return new ArrayList<>();
  }
}
