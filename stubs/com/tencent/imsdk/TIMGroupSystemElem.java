// Stand-in for the Tencent IM SDK's TIMGroupSystemElem class, for tests under Robolectric.
package com.tencent.imsdk;

/** Sent to each user newly added by an invite, in a System conversation (peer ""). */
public class TIMGroupSystemElem extends TIMElem {
  private final TIMGroupSystemElemType subtype;
  private final String opUser;
  private final String groupId;
  private final String opReason;
  private final TIMUserProfile opUserInfo;

  TIMGroupSystemElem(TIMGroupSystemElemType subtype, String opUser, TIMUserProfile opUserInfo, String groupId, String opReason) {
    this.subtype = subtype;
    this.opUser = opUser;
    this.opUserInfo = opUserInfo;
    this.groupId = groupId;
    this.opReason = opReason;
  }

  @Override
  public TIMElemType getType() {
    return TIMElemType.GroupSystem;
  }

  public TIMGroupSystemElemType getSubtype() {
    return subtype;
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

  public String getOpReason() {
    return opReason;
  }
}
