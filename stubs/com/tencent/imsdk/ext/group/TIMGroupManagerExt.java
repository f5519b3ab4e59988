// Stand-in for the Tencent IM SDK's TIMGroupManagerExt class, for tests under Robolectric.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMStandInService;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMGroupManagerExt {
  private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

  private TIMGroupManagerExt() {}

  public static TIMGroupManagerExt getInstance() {
    return INSTANCE;
  }

  public void inviteGroupMember(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
    IMStandInService.inviteGroupMember(groupId, users, cb);
  }

  public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
    IMStandInService.getGroupList(cb);
  }

  public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
    IMStandInService.getGroupMembers(groupId, cb);
  }

  public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> cb) {
    IMStandInService.getSelfInfo(groupId, cb);
  }

  public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
    IMStandInService.getGroupDetailInfo(groupIds, cb);
  }
}
