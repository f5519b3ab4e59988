// Stand-in for the Tencent IM SDK's TIMConversationExt class, for tests under Robolectric.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMStandInService;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
  private final TIMConversation conversation;

  public TIMConversationExt(TIMConversation conversation) {
    this.conversation = conversation;
  }

  /** Up to count messages strictly older than last (from the newest when last is null), newest first. */
  public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
    IMStandInService.getMessage(conversation, count, last, cb);
  }
}
