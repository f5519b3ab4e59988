/*
 * Wraps Tencent IM group operations for the JavaScript bridge. Each method builds SDK arguments
 * from its inputs, starts an asynchronous SDK request, and settles the given promise from the
 * callback. Successful results are converted into WritableMap or WritableArray values. Failures
 * reject with the class tag and the SDK description, and some rejections also include the error
 * code. The class keeps no state apart from its tag, so the single static instance held by
 * IMChatModule serves every call.
 */
package com.solvinor.zhimekaimen.IMChat;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class IMGroupManage {
  private static final String TAG = "IMGroupManage";

  public void createChatRoom(ReadableMap params, final Promise promise){
    // The group type is fixed to "ChatRoom". groupName is read unconditionally, while every other
    // field is optional.
    TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("ChatRoom", params.getString("groupName"));
    if (params.hasKey("groupId")){
      param.setGroupId(params.getString("groupId"));
    }
    if (params.hasKey("groupIntroduction")){
      param.setIntroduction(params.getString("groupIntroduction"));
    }
    if (params.hasKey("groupNotification")){
      param.setNotification(params.getString("groupNotification"));
    }
    if (params.hasKey("groupFaceUrl")){
      param.setFaceUrl(params.getString("groupFaceUrl"));
    }
    try {
      if (params.hasKey("customInfo")){
        // Custom info uses the same single "data" key with UTF-8 bytes as the profile update in
        // IMChatModule.
        param.setCustomInfo("data", params.getString("customInfo").getBytes("utf-8"));
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    if (params.hasKey("addOption")){//设置加群选项
      // "auth" makes joining wait for approval and "forbid" closes the group; unknown values and
      // an absent key end up as TIM_GROUP_ADD_ANY.
      switch (params.getString("addOption")){
        case "any":
          param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
          break;
        case "auth":
          param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_AUTH);
          break;
        case "forbid":
          param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_FORBID);
          break;
        default:
          param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
          break;
      }
    }else {
      param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
    }

    TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
      @Override
      public void onError(int code, String desc) {
        promise.reject(TAG, "create group failed. code: " + code + " errmsg: " + desc);
      }

      @Override
      public void onSuccess(String groupId) {
        // Resolves with the string "success" rather than the group ID the SDK returns.
        promise.resolve("success");
      }
    });
  }

  public void inviteGroupMember(ReadableMap params, final Promise promise){
    // userList must be an array of user IDs. groupId is read from the same map.
    ArrayList members = params.getArray("userList").toArrayList();
    TIMGroupManagerExt.getInstance().inviteGroupMember(params.getString("groupId"), members, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
      @Override
      public void onError(int code, String desc) {
        promise.reject(TAG, "inviteGroupMember failed. code: " + code + " errmsg: " + desc);
      }

      @Override
      public void onSuccess(List<TIMGroupMemberResult> timGroupMemberResults) {
        WritableArray result = Arguments.createArray();
        // Produces one entry per invited user, in SDK order. An empty result list resolves with an
        // empty array.
        for (TIMGroupMemberResult memberResult:timGroupMemberResults) {
          Log.d(TAG, "result: " + memberResult.getResult() + " user: " + memberResult.getUser());
          WritableMap map = Arguments.createMap();//参数对象
          // The SDK result code is cast to int and exposed under "status", next to the user ID.
          map.putInt("status",(int)memberResult.getResult());
          map.putString("user",memberResult.getUser());
          result.pushMap(map);
        }
        promise.resolve(result);
      }
    });
  }

  public void applyJoinGroup(String groupId, String reason, final Promise promise) {
    TIMGroupManager.getInstance().applyJoinGroup(groupId, reason, new TIMCallBack() {
      @Override
      public void onError(int code, String desc) {
        //接口返回了错误码 code 和错误描述 desc，可用于定位请求失败原因
        //错误回调
        Log.i(TAG,"onError: "+ desc);
        // Rejects with the description only, without the numeric code.
        promise.reject(TAG, desc);
      }

      @Override
      public void onSuccess() {
        //申请加群请求已经提交
        promise.resolve("success");
      }
    });
  }

  public void exitGroup(String groupId, final Promise promise){
    TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
      @Override
      public void onError(int code, String desc) {
        //接口返回了错误码 code 和错误描述 desc，可用于定位请求失败原因
        Log.i(TAG,"onError: "+ desc);
        promise.reject(TAG, desc);
      }

      @Override
      public void onSuccess() {
        //退群成功
        promise.resolve("success");
      }
    });
  }

  public void getOwnGroup(final Promise promise){
    TIMGroupManagerExt.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
      @Override
      public void onError(int code, String desc) {
        //接口返回了错误码code和错误描述desc，可用于定位请求失败原因
        Log.i(TAG, "onError: "+ desc);
        promise.reject(TAG, desc);
      }

      @Override
      public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
        //获取成功
        WritableArray result = Arguments.createArray();
        // One map per group the user belongs to. groupRole is the name of this user's role enum in
        // that group.
        for (TIMGroupBaseInfo timGroupBaseInfo: timGroupBaseInfos){
          WritableMap map = Arguments.createMap();//参数对象
          map.putBoolean("isSilenceAll", timGroupBaseInfo.isSilenceAll());
          map.putString("groupId", timGroupBaseInfo.getGroupId());
          map.putString("groupName", timGroupBaseInfo.getGroupName());
          map.putString("groupFaceUrl", timGroupBaseInfo.getFaceUrl());
          map.putString("groupType",timGroupBaseInfo.getGroupType());
          TIMGroupSelfInfo selfInfo = timGroupBaseInfo.getSelfInfo();
          map.putString("groupRole", selfInfo.getRole().name());
          result.pushMap(map);
        }
        promise.resolve(result);
      }
    });

  }

  public void getGroupUsers(String groupId, final Promise promise){
    TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
      @Override
      public void onError(int code, String desc) {
        //接口返回了错误码 code 和错误描述 desc，可用于定位请求失败原因
        Log.i(TAG,"onError: "+ desc);
        promise.reject(TAG, desc);
      }

      @Override
      public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
       //成功回调
        WritableArray result = Arguments.createArray();
        for (TIMGroupMemberInfo timGroupMemberInfo : timGroupMemberInfos){
          WritableMap map = Arguments.createMap();//参数对象
          map.putString("user", timGroupMemberInfo.getUser());
          // The join time is stored under the key "jsonTime" and the silence duration under
          // "silentTime". Both are sent as doubles because WritableMap has no long setter.
          map.putDouble("jsonTime", timGroupMemberInfo.getJoinTime());
          map.putString("role", timGroupMemberInfo.getRole().name());
          map.putString("nameCard", timGroupMemberInfo.getNameCard());
          map.putDouble("silentTime", timGroupMemberInfo.getSilenceSeconds());
          result.pushMap(map);
        }
          promise.resolve(result);
      }
    });
  }
  public void  getGroupSelfInfo(String groupId , final Promise promise) {
    TIMGroupManagerExt.getInstance().getSelfInfo(groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {
      @Override
      public void onError(int code, String desc) {
        promise.reject(TAG, desc);
      }

      @Override
      public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
        //timGroupSelfInfo是自己的群资料
        WritableMap map = Arguments.createMap();//参数对象
        map.putString("user", timGroupSelfInfo.getUser());
        map.putDouble("jsonTime", timGroupSelfInfo.getJoinTime());
        // Uses the same keys as getGroupUsers so JavaScript can parse a member entry and the self
        // entry the same way.
        map.putString("role", timGroupSelfInfo.getRole().name());
        map.putString("nameCard", timGroupSelfInfo.getNameCard());
        map.putDouble("silentTime", timGroupSelfInfo.getSilenceSeconds());
        promise.resolve(map);
      }
    });
  }

  public void getGroupStatus(String groupId, final Promise promise){
    // The SDK call takes a list, so the single ID is wrapped in a one-element list.
    List<String> groupIdList = new ArrayList<>();
    groupIdList.add(groupId);
    TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupIdList, new TIMValueCallBack<List<TIMGroupDetailInfo>>(){
      public void onError(int code, String desc){
        promise.reject(TAG, desc);
      }

      public void onSuccess(List<TIMGroupDetailInfo> result){
        WritableMap map = Arguments.createMap();//参数对象
        // Only the first entry is read, matching the single group ID requested.
        TIMGroupDetailInfo state = result.get(0);
        map.putBoolean("isSilenceAll", state.isSilenceAll());
        map.putString("groupId", state.getGroupId());
        map.putString("groupName", state.getGroupName());
        map.putString("groupFaceUrl", state.getFaceUrl());
        map.putString("groupType", state.getGroupType());
        promise.resolve(map);
      }
    });
  }

}
