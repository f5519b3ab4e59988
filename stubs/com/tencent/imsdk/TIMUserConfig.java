// Stand-in for the Tencent IM SDK's TIMUserConfig class, for tests under Robolectric.
package com.tencent.imsdk;

/** Plain per-user configuration holder; TIMManager.setUserConfig stores it. */
public class TIMUserConfig {
  /**
   * The real class carries listeners and options; this one holds nothing.
   */
  public TIMUserConfig() {}
}
