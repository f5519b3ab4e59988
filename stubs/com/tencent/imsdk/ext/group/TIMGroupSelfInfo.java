// Stand-in for the Tencent IM SDK's TIMGroupSelfInfo class, for tests under Robolectric.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;

/** The logged-in user's membership of a group (same getters as TIMGroupMemberInfo). */
public class TIMGroupSelfInfo extends TIMGroupMemberInfo {
  public TIMGroupSelfInfo(String user, long joinTime, TIMGroupMemberRoleType role) {
    super(user, joinTime, role);
  }
}
