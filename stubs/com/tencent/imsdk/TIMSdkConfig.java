// Stand-in for the Tencent IM SDK's TIMSdkConfig class, for tests under Robolectric.
package com.tencent.imsdk;

public class TIMSdkConfig {
  private final int appId;
  /**
   * These settings have no effect here, unlike in the real SDK.
   */
  private boolean crashReport = true;
  private boolean logPrint = true;
  private String logPath;

  public TIMSdkConfig(int appId) {
    this.appId = appId;
  }

  public TIMSdkConfig enableCrashReport(boolean enable) {
    crashReport = enable;
    return this;
  }

  public TIMSdkConfig enableLogPrint(boolean enable) {
    logPrint = enable;
    return this;
  }

  public TIMSdkConfig setLogPath(String path) {
    logPath = path;
    return this;
  }
}
