package com.solvinor.zhimekaimen.IMChat;

import com.tencent.imsdk.TIMUserConfig;

/**
 * The user config that IMChatModule applies after a successful login.
 */
public class IMUserConfig {
  /**
   * Final, so this field always holds the one config built here.
   */
  public final TIMUserConfig timUserConfig = new TIMUserConfig();
}
