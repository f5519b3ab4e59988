// Stand-in for the Tencent IM SDK's TIMFriendshipManager class, for tests under Robolectric.
package com.tencent.imsdk;

import java.util.Map;

public class TIMFriendshipManager {
  private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

  private TIMFriendshipManager() {}

  public static TIMFriendshipManager getInstance() {
    return INSTANCE;
  }

  /** Stores the fields that were set on the logged-in user's profile. */
  public void modifyProfile(ModifyUserProfileParam param, TIMCallBack cb) {
    IMStandInService.modifyProfile(param, cb);
  }

  public static class ModifyUserProfileParam {
    String nickname;
    String faceUrl;
    String selfSignature;
    TIMFriendGenderType gender;
    Map<String, byte[]> customInfo;

    public ModifyUserProfileParam() {}

    public void setNickname(String v) {
      nickname = v;
    }

    public void setFaceUrl(String v) {
      faceUrl = v;
    }

    public void setGender(TIMFriendGenderType v) {
      gender = v;
    }

    public void setCustomInfo(Map<String, byte[]> v) {
      customInfo = v;
    }

    public void setSelfSignature(String v) {
      selfSignature = v;
    }
  }
}
