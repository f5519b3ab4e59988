// Stand-in for the Tencent IM SDK's TIMGroupBaseInfo class, for tests under Robolectric.
package com.tencent.imsdk.ext.group;

public class TIMGroupBaseInfo {
  private final String groupId, groupName, faceUrl, groupType;
  private final boolean silenceAll;
  private final TIMGroupSelfInfo selfInfo;

  public TIMGroupBaseInfo(String groupId, String groupName, String faceUrl, String groupType, boolean silenceAll,
      TIMGroupSelfInfo selfInfo) {
    this.groupId = groupId; this.groupName = groupName; this.faceUrl = faceUrl; this.groupType = groupType;
    this.silenceAll = silenceAll; this.selfInfo = selfInfo;
  }
  public boolean isSilenceAll() { return silenceAll; }
  public String getGroupId() { return groupId; }
  public String getGroupName() { return groupName; }
  public String getFaceUrl() { return faceUrl; }
  public String getGroupType() { return groupType; }
  public TIMGroupSelfInfo getSelfInfo() { return selfInfo; }
}
