// Stand-in for the Tencent IM SDK's TIMSoundElem class, for tests under Robolectric.
package com.tencent.imsdk;

import java.io.File;
import java.util.UUID;

/** On send: reads the file; data size, uuid and task id are set then. */
public class TIMSoundElem extends TIMElem {
  private String path;
  private String uuid;
  private long duration;
  private long dataSize;
  private int taskId;

  public void setPath(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public long getDuration() {
    return duration;
  }

  public long getDataSize() {
    return dataSize;
  }

  public String getUuid() {
    return uuid;
  }

  public int getTaskId() {
    return taskId;
  }

  @Override
  public TIMElemType getType() {
    return TIMElemType.Sound;
  }

  @Override
  void onSend() throws IMStandInService.Fail {
    File f = IMStandInService.readable(path);
    dataSize = f.length();
    uuid = UUID.randomUUID().toString();
    taskId = IMStandInService.nextTaskId();
  }
}
