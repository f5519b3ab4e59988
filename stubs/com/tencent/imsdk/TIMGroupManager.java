// Stand-in for the Tencent IM SDK's TIMGroupManager class, for tests under Robolectric.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupManager {
  private static final TIMGroupManager INSTANCE = new TIMGroupManager();

  private TIMGroupManager() {}

  public static TIMGroupManager getInstance() {
    return INSTANCE;
  }

  public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
    IMStandInService.createGroup(param, cb);
  }

  public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
    IMStandInService.applyJoinGroup(groupId, reason, cb);
  }

  public void quitGroup(String groupId, TIMCallBack cb) {
    IMStandInService.quitGroup(groupId, cb);
  }

  public static class CreateGroupParam {
    final String type;
    final String name;
    String groupId;
    String introduction;
    String notification;
    String faceUrl;
    TIMGroupAddOpt addOpt = TIMGroupAddOpt.TIM_GROUP_ADD_ANY;
    final Map<String, byte[]> customInfo = new HashMap<>();

    public CreateGroupParam(String type, String name) {
      this.type = type;
      this.name = name;
    }

    public void setGroupId(String v) {
      groupId = v;
    }

    public void setIntroduction(String v) {
      introduction = v;
    }

    public void setNotification(String v) {
      notification = v;
    }

    public void setFaceUrl(String v) {
      faceUrl = v;
    }

    public void setCustomInfo(String key, byte[] value) {
      customInfo.put(key, value);
    }

    public void setAddOption(TIMGroupAddOpt v) {
      addOpt = v;
    }
  }
}
