// Stand-in for the Tencent IM SDK's TIMManager class, for tests under Robolectric.
package com.tencent.imsdk;

import android.content.Context;

public class TIMManager {
  private static final TIMManager INSTANCE = new TIMManager();

  private TIMManager() {}

  public static TIMManager getInstance() {
    return INSTANCE;
  }

  /** Records the config; login fails until this was called with a non-null config. */
  public void init(Context context, TIMSdkConfig config) {
    IMStandInService.init(config);
  }

  public void login(String identifier, String userSig, TIMCallBack cb) {
    IMStandInService.login(identifier, userSig, cb);
  }

  /** The logged-in user, or null when nobody is logged in. */
  public String getLoginUser() {
    return IMStandInService.loginUser;
  }

  public void addMessageListener(TIMMessageListener l) {
    IMStandInService.addListener(l);
  }

  public void removeMessageListener(TIMMessageListener l) {
    IMStandInService.removeListener(l);
  }

  public void setUserConfig(TIMUserConfig config) {
    IMStandInService.setUserConfig(config);
  }

  public TIMConversation getConversation(TIMConversationType type, String peer) {
    return new TIMConversation(type, peer);
  }
}
