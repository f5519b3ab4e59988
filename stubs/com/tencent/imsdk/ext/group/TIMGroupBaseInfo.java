// Stand-in for the Tencent IM SDK's TIMGroupBaseInfo class, for tests under Robolectric: the
// group's details with the logged-in user's own membership.
package com.tencent.imsdk.ext.group;

public class TIMGroupBaseInfo extends TIMGroupDetailInfo {
  private final TIMGroupSelfInfo selfInfo;

  public TIMGroupBaseInfo(String groupId, String groupName, String faceUrl, String groupType, boolean silenceAll,
      TIMGroupSelfInfo selfInfo) {
    super(groupId, groupName, faceUrl, groupType, silenceAll);
    this.selfInfo = selfInfo;
  }

  public TIMGroupSelfInfo getSelfInfo() {
    return selfInfo;
  }
}
