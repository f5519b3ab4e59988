// Stand-in for the Tencent IM SDK's TIMMessageListener interface, for tests under Robolectric.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
  boolean onNewMessages(List<TIMMessage> msgs);
}
