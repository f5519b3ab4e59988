// Stand-in for the Tencent IM SDK's TIMMessageExt class, for tests under Robolectric.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

/** isRead: true for the logged-in user's own messages, false for everyone else's (reads are not tracked). */
public class TIMMessageExt {
  private final TIMMessage msg;

  public TIMMessageExt(TIMMessage msg) {
    this.msg = msg;
  }

  public boolean isRead() {
    return msg.isSelf();
  }
}
