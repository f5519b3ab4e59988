// Stand-in for the Tencent IM SDK's TIMMessage class, for tests under Robolectric.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * One object is shared by the sender's and recipients' views; isSelf and a C2C conversation's peer
 * are computed for whoever is logged in when they are read.
 */
public class TIMMessage {
  private final List<TIMElem> elems = new ArrayList<>();
  String sender;
  String target;
  TIMConversationType convType;
  TIMUserProfile senderProfile;
  long seq;
  long time;
  TIMMessageStatus status = TIMMessageStatus.Sending;

  public TIMMessage() {}

  public int addElement(TIMElem elem) {
    if (elem == null) {
      return 1;
    }
    elems.add(elem);
    return 0;
  }

  public int getElementCount() {
    return elems.size();
  }

  public TIMElem getElement(int i) {
    return i >= 0 && i < elems.size() ? elems.get(i) : null;
  }

  /** Null until sent. For C2C the peer is the other side as seen by the logged-in user. */
  public TIMConversation getConversation() {
    if (convType == null) {
      return null;
    }
    boolean recipientView = convType == TIMConversationType.C2C && !sender.equals(IMStandInService.loginUser);
    return new TIMConversation(convType, recipientView ? sender : target);
  }

  public TIMUserProfile getSenderProfile() {
    return senderProfile;
  }

  public long timestamp() {
    return time;
  }

  public TIMMessageStatus status() {
    return status;
  }

  public boolean isSelf() {
    return sender != null && sender.equals(IMStandInService.loginUser);
  }

  public long getSeq() {
    return seq;
  }
}
