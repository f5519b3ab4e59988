// Stand-in for the Tencent IM SDK's TIMImageElem class, for tests under Robolectric.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

/**
 * On send: reads the file and fills the image list with Original, Large and Thumb entries, all
 * describing the file itself (no transcoding): its length, its decoded bounds (0 if not decodable).
 */
public class TIMImageElem extends TIMElem {
  private String path;
  private final ArrayList<TIMImage> images = new ArrayList<>();

  public void setPath(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public ArrayList<TIMImage> getImageList() {
    return new ArrayList<>(images);
  }

  @Override
  public TIMElemType getType() {
    return TIMElemType.Image;
  }

  @Override
  void onSend() throws IMStandInService.Fail {
    File f = IMStandInService.readable(path);
    long w = 0;
    long h = 0;
    try {
      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(f.getPath(), o);
      w = Math.max(0, o.outWidth);
      h = Math.max(0, o.outHeight);
    } catch (RuntimeException | LinkageError e) {
      w = h = 0;
    }
    images.clear();
    // Unlike the real SDK's server URLs, each entry points at the local file.
    for (TIMImageType t : TIMImageType.values()) {
      images.add(new TIMImage(t, f.length(), w, h, "file://" + f.getAbsolutePath()));
    }
  }
}
