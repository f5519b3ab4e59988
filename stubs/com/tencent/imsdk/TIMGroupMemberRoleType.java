// Stand-in for the Tencent IM SDK's TIMGroupMemberRoleType enum, for tests under Robolectric.
package com.tencent.imsdk;

public enum TIMGroupMemberRoleType { Owner, Admin, Normal, NotMember }
