// Stand-in for the Tencent IM SDK's TIMUserProfile class, for tests under Robolectric.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {
  final String identifier;
  String nickName = "";
  String faceUrl = "";
  String selfSignature = "";
  TIMFriendGenderType gender = TIMFriendGenderType.Unknow;
  final Map<String, byte[]> customInfo = new HashMap<>();

  TIMUserProfile(String identifier) {
    this.identifier = identifier;
  }

  TIMUserProfile copy() {
    TIMUserProfile p = new TIMUserProfile(identifier);
    p.nickName = nickName;
    p.faceUrl = faceUrl;
    p.selfSignature = selfSignature;
    p.gender = gender;
    p.customInfo.putAll(customInfo);
    return p;
  }

  public String getIdentifier() {
    return identifier;
  }

  public String getNickName() {
    return nickName;
  }

  public String getFaceUrl() {
    return faceUrl;
  }

  public TIMFriendGenderType getGender() {
    return gender;
  }

  public String getSelfSignature() {
    return selfSignature;
  }

  public Map<String, byte[]> getCustomInfo() {
    return new HashMap<>(customInfo);
  }
}
