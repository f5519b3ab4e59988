// Stand-in for the Tencent IM SDK's TIMImage class, for tests under Robolectric.
package com.tencent.imsdk;

import java.util.UUID;

public class TIMImage {
  private final TIMImageType type;
  private final long size;
  private final long width;
  private final long height;
  private final String url;
  private final String uuid = UUID.randomUUID().toString();

  TIMImage(TIMImageType type, long size, long width, long height, String url) {
    this.type = type;
    this.size = size;
    this.width = width;
    this.height = height;
    this.url = url;
  }

  public TIMImageType getType() {
    return type;
  }

  public long getSize() {
    return size;
  }

  public long getWidth() {
    return width;
  }

  public long getHeight() {
    return height;
  }

  public String getUrl() {
    return url;
  }

  public String getUuid() {
    return uuid;
  }
}
