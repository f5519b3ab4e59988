// Stand-in for the Tencent IM SDK's TIMGroupDetailInfo class, for tests under Robolectric.
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
  private final String groupId;
  private final String groupName;
  private final String faceUrl;
  private final String groupType;
  private final boolean silenceAll;

  public TIMGroupDetailInfo(String groupId, String groupName, String faceUrl, String groupType, boolean silenceAll) {
    this.groupId = groupId;
    this.groupName = groupName;
    this.faceUrl = faceUrl;
    this.groupType = groupType;
    this.silenceAll = silenceAll;
  }

  public boolean isSilenceAll() {
    return silenceAll;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getFaceUrl() {
    return faceUrl;
  }

  public String getGroupType() {
    return groupType;
  }
}
