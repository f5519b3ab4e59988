/*
 * Bridges the Tencent IM SDK to JavaScript. Initialisation, login, profile edits and event
 * subscription are handled here. Message, group and sound-playback calls are forwarded to three
 * static helpers that all module instances share. The constructor stores the React context in a
 * static field, and sendEvent uses that field to emit device events, so events can be emitted only
 * after a module has been constructed. Incoming messages reach JavaScript only after on("message")
 * registers the listener, which hands each batch to IMMessage.handleReceiveMessage under the event
 * name "message".
 */
package com.solvinor.zhimekaimen.IMChat;

import android.os.Environment;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendGenderType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMChatModule extends ReactContextBaseJavaModule {
  private static final String TAG = "IMChatModule";
  /**
   * Static and overwritten by every new module instance, so sendEvent always emits through the
   * most recently constructed context. It throws NullPointerException if no instance exists yet.
   */
  public static ReactApplicationContext _reactContext;

 /**
  * Shared helpers that the delegating methods below forward to. They carry no per-module state
  * here.
  */
 public static final IMMessage message = new IMMessage();
 public static final IMGroupManage groupManage = new IMGroupManage();
 public static final IMSoundPlayer soundPlayer = new IMSoundPlayer();

  private TIMMessageListener messageListener = new TIMMessageListener() {//消息监听器
    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
      message.handleReceiveMessage(messages, "message");
      return true;
    }
  };
  public IMChatModule(ReactApplicationContext reactContext) {
    super(reactContext);
    _reactContext = reactContext;
  }

  @ReactMethod
  public void initIm(int appId, String loggerLevel) {

    // Crash reporting and log printing are turned off. Logs go to a "zhimekaimenlog" folder under
    // the external storage directory.
    TIMSdkConfig config = new TIMSdkConfig(appId)
            .enableCrashReport(false)
            .enableLogPrint(false)
            .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/zhimekaimenlog/");


    // Initialises the SDK singleton with the stored application context. The other methods here
    // call into that singleton.
    TIMManager.getInstance().init(_reactContext, config);

  }

  @ReactMethod
  public void loginIm(final String userID, String accessToken, final Promise promise) {
    // Only null is rejected. Empty strings are passed through and left to the SDK to refuse.
    if (userID==null||accessToken==null){
      promise.reject(TAG, "userID and accessToken are required");
      return;
    }
    TIMManager.getInstance().login(userID, accessToken, new TIMCallBack() {
      @Override
      public void onError(int code, String desc) {

        promise.reject(TAG, desc);

      }

      @Override
      public void onSuccess() {
        promise.resolve("success");
        // The user configuration is applied only after a successful login, right after the promise
        // resolves.
        TIMManager.getInstance().setUserConfig(new IMUserConfig().timUserConfig);
      }
    });
  }

  /**
   * 判断是否登录 IM
   *
   * @param promise 设置回调函数
   */
  @ReactMethod
  public void isLogin(Promise promise) {

    // Resolves with whatever getLoginUser returns rather than a boolean, so JavaScript has to
    // interpret the value itself.
    promise.resolve(TIMManager.getInstance().getLoginUser());
  }

  @ReactMethod
  public void on(String event) {
    // Only "message" is recognised, and any other event name is ignored. A null name throws.
    // Removing before adding keeps repeated calls from registering the same listener twice.
    if (event.equals("message")) {
      TIMManager.getInstance().removeMessageListener(messageListener);
      TIMManager.getInstance().addMessageListener(messageListener);
    }
  }

  @ReactMethod
  public void getGroupMessage(String groupId, int number, boolean asc, boolean read, Promise promise) {
    message.getGroupMessage(groupId, number, asc, read, promise);
  }

  @ReactMethod
  public void sendCTCTextMessage(String userId, String content, Promise promise) {
      message.sendTextMessage(userId, content, IMMessage.ConversationType.CTC, promise);
  }

  @ReactMethod
  public void sendGroupTextMessage(String groupId, String content, Promise promise) {
    message.sendTextMessage(groupId, content, IMMessage.ConversationType.GROUP, promise);
  }

  @ReactMethod
  public void sendCTCImageMessage(String userId, String imagePath, Promise promise) {
    message.sendImageMessage(userId, imagePath, IMMessage.ConversationType.CTC, promise);
  }

  @ReactMethod
  public void sendGroupImageMessage(String groupId, String imagePath, Promise promise) {
    message.sendImageMessage(groupId, imagePath, IMMessage.ConversationType.GROUP, promise);
  }

  @ReactMethod
  public void sendCTCSoundMessage(String userId, String soundPath, Promise promise) {
    message.sendSoundMessage(userId, soundPath, IMMessage.ConversationType.CTC, promise);
  }

  @ReactMethod
  public void sendGroupSoundMessage(String groupId, String soundPath, Promise promise) {
    message.sendSoundMessage(groupId, soundPath, IMMessage.ConversationType.GROUP, promise);
  }


  /**
   * Static so the helper classes can emit events without holding a module reference. params may be
   * null.
   */
  public static void sendEvent(String eventName, @Nullable WritableMap params) {
    _reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
  }
//修改属性
  @ReactMethod
  public void setUserProfile(ReadableMap args, final Promise promise) {
    // Only the keys present in args are set on the parameter object.
    TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();//构造修改资料参数类
      if (args.hasKey("nickName")){//设置昵称
        param.setNickname(args.getString("nickName"));
      }
    if (args.hasKey("faceUrl")){//设置头像
      param.setFaceUrl(args.getString("faceUrl"));
    }
    if (args.hasKey("gender")){//设置性别
      // Maps "female" and "male" to the matching enum values. Any other string becomes Unknow.
      if (args.getString("gender").equals("female")) {
        param.setGender(TIMFriendGenderType.Female);
      } else if (args.getString("gender").equals("male")) {
        param.setGender(TIMFriendGenderType.Male);
      } else {
        param.setGender(TIMFriendGenderType.Unknow);
      }
    }
    if (args.hasKey("customInfo")){//设置自定义信息
      // Custom info is stored under the single key "data" as UTF-8 bytes. Java guarantees UTF-8
      // support, so the catch block is not expected to run.
      Map<String, byte[]> customInfoMap = new HashMap<String, byte[]>();
      try {
        customInfoMap.put("data",args.getString("customInfo").getBytes("utf-8"));
        param.setCustomInfo(customInfoMap);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    // The "self" key carries the personal signature.
    if (args.hasKey("self")){//设置个人签名
      param.setSelfSignature(args.getString("self"));
    }
    TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {//修改个人资料

      public void onError(int code, String desc){
        // Unlike login, the rejection message includes both the numeric code and the description.
        promise.reject(TAG, "code "+code+" ,desc "+desc);
      }

      public void onSuccess(){
        promise.resolve("success");
      }
    });
  }

 @ReactMethod
 public void joinGroup(String groupId, String reason, Promise promise){
   // Resolves once the join request has been submitted, not when the user has joined.
   groupManage.applyJoinGroup(groupId, reason, promise);
 }

  @ReactMethod
  public void exitGroup(String groupId, Promise promise){
    groupManage.exitGroup(groupId, promise);
  }

  @ReactMethod
  public void getOwnGroup(Promise promise){
    groupManage.getOwnGroup(promise);
  }

  @ReactMethod
  public void getGroupUsers(String groupId, Promise promise){
    groupManage.getGroupUsers(groupId, promise);
  }

  @ReactMethod
  public void getGroupStatus(String groupId, Promise promise){
    groupManage.getGroupStatus(groupId, promise);
  }

  @ReactMethod
  public void getGroupSelfInfo(String groupId, Promise promise){
    groupManage.getGroupSelfInfo(groupId, promise);
  }

  @ReactMethod
  public void play(String uuid,String path, Promise promise) {
    // Playback calls go to the shared player, so only one player state exists across all calls.
    soundPlayer.play(uuid, path, promise);
  }

  @ReactMethod
  public void pause(Promise promise){
    soundPlayer.pause(promise);
  }

  @ReactMethod
  public void stop(Promise promise){
    soundPlayer.stop(promise);
  }

  @ReactMethod
  public void seekTo(float seek, Promise promise){
    // The seek position is passed through unchanged as a float.
    soundPlayer.seekTo(seek, promise);
  }

  @ReactMethod
  public void resume(Promise promise){
    soundPlayer.resume(promise);
  }

  @ReactMethod
  public void createChatRoom(ReadableMap params, Promise promise){
    groupManage.createChatRoom(params, promise);
  }

  @ReactMethod
  public void inviteGroupMember(ReadableMap params, Promise promise){
    groupManage.inviteGroupMember(params, promise);
  }

  @Override
  public String getName() {
    // JavaScript looks the module up under this name in NativeModules.
    return "IMChatModule";
  }
}
