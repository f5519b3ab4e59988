// Stand-in for the Tencent IM SDK's TIMFileElem class, for tests under Robolectric.
package com.tencent.imsdk;

/** Exists because callers name it; nothing here produces one. */
public class TIMFileElem extends TIMElem {
  /**
   * With no setters, the getters always return defaults, unlike the real class.
   */
  private String path;
  private String fileName;
  private String uuid;
  private long fileSize;
  private int taskId;

  public String getPath() {
    return path;
  }

  public long getFileSize() {
    return fileSize;
  }

  public String getFileName() {
    return fileName;
  }

  public String getUuid() {
    return uuid;
  }

  public int getTaskId() {
    return taskId;
  }

  @Override
  public TIMElemType getType() {
    return TIMElemType.File;
  }
}
