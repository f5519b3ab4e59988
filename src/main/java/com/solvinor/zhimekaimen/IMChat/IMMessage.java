/*
 * Turns Tencent IM messages into React Native maps and arrays and sends text, image and sound
 * messages to one-to-one or group conversations. A group history fetch or a receive pass walks
 * each message's elements and hands each text, image, sound or file element to a static handler.
 * Each handler builds one entry and appends it to the shared static result array. The fetch
 * resolves its promise with that array, while the receive pass wraps it in an event sent through
 * IMChatModule. Group tip and group system elements skip the array and go out as separate events.
 * Send methods build one element, attach it to a new message and resolve with the sequence number.
 */
package com.solvinor.zhimekaimen.IMChat;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsElemGroupInfo;
import com.tencent.imsdk.TIMGroupTipsElemMemberInfo;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.util.List;

/**
 * Converts Tencent IM messages into React Native maps and sends text, image and sound messages.
 * The static result array is shared by every fetch and every receive pass; each pass creates it
 * when its messages are at hand and fills it without a break.
 */
public class IMMessage {
    /**
     * Serves as the log tag and, for most rejections, as the promise error code.
     */
    private static final String TAG = IMMessage.class.getSimpleName();
    /**
     * This array is replaced when a fetch's messages arrive and at the start of each receive pass.
     * The static handle*Message methods append to it, so it must be created before they run.
     */
    public static WritableArray result;
    /**
     * Paging anchor for group history: getGroupMessage sets it to the last message of each fetched
     * page, and a reset fetch clears it.
     */
    public static TIMMessage lastMessage;
    /**
     * Chooses the conversation kind in each send method: CTC uses the SDK's C2C (one-to-one)
     * conversation for the id, and GROUP uses the group conversation.
     */
    public enum ConversationType{
        CTC,
        GROUP
    }
    /**
     * Looks up the one-to-one conversation with the given peer id through the SDK singleton; the
     * group lookup below differs only in conversation type.
     */
    public TIMConversation getPeerConversation(String conversationId) {
        return TIMManager.getInstance()
                .getConversation(TIMConversationType.C2C, conversationId);
    }
    public TIMConversation getGroupConversation(String conversationId) {
        return TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, conversationId);
    }
    /**
     * Fetches up to messageNumber group messages and resolves with one map per supported element;
     * with isOld set, later calls continue from the page the previous call ended on.
     */
    public void getGroupMessage(String conversationId,int messageNumber,final boolean isOld,final boolean reset,final Promise promise) {
        TIMConversationExt conversation = new TIMConversationExt(getGroupConversation(conversationId));
        // Clearing the anchor first means a call with reset and isOld both set still fetches with
        // no anchor.
        if(reset) lastMessage=null;
        // The anchor is passed only when isOld is true and an earlier page set one; a first call,
        // or any call with isOld false, passes null.
        conversation.getMessage(messageNumber,(isOld && lastMessage!=null)?lastMessage:null,new TIMValueCallBack<List<TIMMessage>>(){
            @Override
            public void onError(int code, String desc) {
                // On failure the anchor and the result array are left as they were, so a retry
                // with isOld pages from the same place.
                promise.reject(TAG, "getGroupMessage failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // Created here, not when the fetch starts, so that a receive pass or another fetch
                // that runs in between neither writes into this page nor takes it.
                result = Arguments.createArray();
                for (int i = 0; i < timMessages.size(); i++) {
                    TIMMessage msg = timMessages.get(i);
                    // Overwritten on every message, so after the loop it holds the list's last
                    // message; an empty page leaves the earlier anchor in place.
                    lastMessage=msg;
                    // Every element becomes its own entry, so a message that carries a text and an
                    // image element yields two entries with the same messageId.
                    for (int j = 0; j < msg.getElementCount(); ++j) {
                        TIMElem elem = msg.getElement(j);
                        TIMElemType elemType = elem.getType();
                        // These per-message values are rebuilt for each element but come out the
                        // same for every element of one message.
                        TIMMessageExt messageExt = new TIMMessageExt(msg);
                        String conversationType = msg.getConversation().getType().name();
                        String conversationId = msg.getConversation().getPeer();
                        TIMUserProfile senderProfile = msg.getSenderProfile();
                        String time=String.valueOf(msg.timestamp());
                        boolean isReaded=messageExt.isRead();
                        // Only text, image, sound and file elements are converted here; group tip
                        // and system elements in history add no entry.
                        if(elemType == TIMElemType.Text){
                            handleTextMessage(msg.getSeq(),(TIMTextElem)elem,senderProfile,isReaded,msg.status(),msg.isSelf(),conversationType,conversationId,time);
                        }else if(elemType == TIMElemType.Image){
                            handleImageMessage(msg.getSeq(),(TIMImageElem)elem,senderProfile,isReaded,msg.status(),msg.isSelf(),conversationType,conversationId,time);
                        }else if(elemType == TIMElemType.Sound){
                            handleSoundMessage(msg.getSeq(),(TIMSoundElem)elem,senderProfile,isReaded,msg.status(),msg.isSelf(),conversationType,conversationId,time);
                        }else if(elemType == TIMElemType.File){
                            handleFileMessage(msg.getSeq(),(TIMFileElem)elem,senderProfile,isReaded,msg.status(),msg.isSelf(),conversationType,conversationId,time);
                        }
                    }
                }
                // Resolves with the array this callback filled; a later pass replaces the field.
                promise.resolve(result);
            }
        });
    }
    /**
     * Sends one text element to the peer or group conversationId. Resolves with the message sequence number as a
     * string so that the long value keeps its precision across the JS bridge.
     */
    public void sendTextMessage(String conversationId, String message, ConversationType conversationType, final Promise promise){
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        // A nonzero return from addElement means the element was not attached, so the promise is
        // rejected and nothing is sent.
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            promise.reject("addElement failed", "addElement failed");
            return;
        }
        // The sending code for both cases is the same apart from the conversation lookup.
        switch (conversationType){
            case CTC:
                TIMConversation conversation = getPeerConversation(conversationId);
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                        // The rejection code is the SDK's numeric error code as a string, and the
                        // message is its description.
                        promise.reject(code+"", desc, null);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "SendMsg ok");
                        promise.resolve(Long.toString(timMessage.getSeq()));
                    }
                });
                break;
            case  GROUP:
                // Group sends resolve and reject exactly as peer sends do.
                TIMConversation groupConversation = getGroupConversation(conversationId);
                groupConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                        promise.reject(code+"", desc, null);
                    }
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "SendMsg ok");
                        promise.resolve(Long.toString(timMessage.getSeq()));
                    }
                });
                break;
        }
    }

    /**
     * Sends the local image file at path to the peer or group conversationId. Resolves with the sequence number as a string.
     */
    public void sendImageMessage(String conversationId, String path, ConversationType conversationType, final Promise promise){
        TIMMessage msg = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        // The path names a local file, which the SDK reads when it sends the message.
        elem.setPath(path);

        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            promise.reject("addElement failed", "addElement failed");
            return;
        }
        switch (conversationType){
            case CTC:
                TIMConversation conversation = getPeerConversation(conversationId);
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                        // Image and sound sends reject with TAG as the code and put the SDK code
                        // and description in the message text.
                        promise.reject(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "SendMsg ok");
                        promise.resolve(Long.toString(timMessage.getSeq()));
                    }
                });
                break;
            case  GROUP:
                TIMConversation groupConversation = getGroupConversation(conversationId);
                groupConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                        promise.reject(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "SendMsg ok");
                        promise.resolve(Long.toString(timMessage.getSeq()));
                    }
                });
                break;
        }
    }
    /**
     * Sends the local sound file at path to the peer or group conversationId. Resolves with the sequence number as a string.
     */
    public void sendSoundMessage(String conversationId, String path, ConversationType conversationType, final Promise promise){
        TIMMessage msg = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        //设置时长(秒),取自录音文件
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The metadata duration is in milliseconds, so 2600 ms gives 2.6 and rounds to 3
            // seconds, while 2400 ms rounds to 2; missing metadata makes parseLong throw and lands
            // in the catch.
            elem.setDuration(Math.round(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0));
        } catch (Exception e) {
            // A file whose length can't be read goes out with duration 0.
            Log.d(TAG, "sound duration unknown: " + e);
        } finally {
            try {
                // Released in finally so the retriever is freed even when the read fails; a
                // release failure is only logged, so the send still goes ahead.
                retriever.release();
            } catch (Exception e) {
                Log.d(TAG, "retriever release failed: " + e);
            }
        }
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            promise.reject("addElement failed", "addElement failed");
            return;
        }
        switch (conversationType){
            case CTC:
                TIMConversation conversation = getPeerConversation(conversationId);
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                        promise.reject(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "SendMsg ok");
                        promise.resolve(Long.toString(timMessage.getSeq()));
                    }
                });
                break;
            case  GROUP:
                TIMConversation groupConversation = getGroupConversation(conversationId);
                groupConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                        promise.reject(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "SendMsg ok");
                        promise.resolve(Long.toString(timMessage.getSeq()));
                    }
                });
                break;
        }
    }


    /**
     * Converts one batch of incoming messages into a single event named eventName, with the
     * entries under "results" and a "status" of success or fail.
     */
    public void handleReceiveMessage(List<TIMMessage> msgs,String eventName){
        result = Arguments.createArray();
        try{
            // Entries keep the order of msgs, and within each message the order of its elements.
            for (int i = 0; i < msgs.size(); ++i) {
                TIMMessage msg = msgs.get(i);
                for (int j = 0; j < msg.getElementCount(); ++j) {
                    TIMElem elem = msg.getElement(j);
                    TIMElemType elemType = elem.getType();
                    TIMMessageExt messageExt = new TIMMessageExt(msg);
                    String conversationType = msg.getConversation().getType().name();
                    String conversationId = msg.getConversation().getPeer();
                    TIMUserProfile senderProfile = msg.getSenderProfile();
                    String time=String.valueOf(msg.timestamp());
                    boolean isReaded=messageExt.isRead();
                    if(elemType == TIMElemType.Text){
                        handleTextMessage(msg.getSeq(),(TIMTextElem)elem,senderProfile,isReaded,msg.status(),msg.isSelf(),conversationType,conversationId,time);
                    }else if(elemType == TIMElemType.Image){
                        handleImageMessage(msg.getSeq(),(TIMImageElem)elem,senderProfile,isReaded,msg.status(),msg.isSelf(),conversationType,conversationId,time);
                    }else if(elemType == TIMElemType.Sound){
                        handleSoundMessage(msg.getSeq(),(TIMSoundElem)elem,senderProfile,isReaded,msg.status(),msg.isSelf(),conversationType,conversationId,time);
                    }else if(elemType == TIMElemType.GroupTips){
                        // Group tips leave at once as their own "groupEventMessage" event, ahead
                        // of the batch event, and add nothing to result.
                        handleReceiveGroupEventMessage((TIMGroupTipsElem)elem,"groupEventMessage");
                    }else if(elemType == TIMElemType.GroupSystem){
                        // Group system elements take the same separate-event path, with the same
                        // event name as tips.
                        handleReceiveSystemEventMessage((TIMGroupSystemElem)elem,"groupEventMessage");
                    }
                    else if(elemType == TIMElemType.File){
                        handleFileMessage(msg.getSeq(),(TIMFileElem)elem,senderProfile,isReaded,msg.status(),msg.isSelf(),conversationType,conversationId,time);
                    }
                }
            }
            // Sent even when no element was convertible, with an empty results array.
            WritableMap map = Arguments.createMap();
            map.putArray("results", result);
            map.putString("status","success");
            IMChatModule.sendEvent(eventName, map);
        }catch (Exception e){
            WritableMap map = Arguments.createMap();
            map.putArray("results", result);
            map.putString("status","fail");
            IMChatModule.sendEvent(eventName, map);
        }
    }

    /**
     * Builds one map per group tip element from its operator, group and tip-type details and sends
     * it as its own event.
     */
    public void handleReceiveGroupEventMessage(TIMGroupTipsElem elem,String eventName) {
        WritableMap map = Arguments.createMap();
        WritableMap opUserInfo = Arguments.createMap();
        map.putString("opUser",elem.getOpUser());
        map.putString("groupName",elem.getGroupName());
        map.putString("groupId",elem.getGroupId());
        // The operator's profile is copied field by field, with gender as its enum constant name.
        opUserInfo.putString("nickName",elem.getOpUserInfo().getNickName());
        opUserInfo.putString("gender",elem.getOpUserInfo().getGender().name());
        opUserInfo.putString("faceUrl",elem.getOpUserInfo().getFaceUrl());
        opUserInfo.putString("id",elem.getOpUserInfo().getIdentifier());
        map.putMap("opUserInfo",opUserInfo);
        // The "type" key is set only for the tip kinds listed here; any other kind is sent with
        // the common fields and no type.
        switch (elem.getTipsType()){
            case Join:
                map.putString("type","join");
                break;
            case Kick:
                map.putString("type","kick");
                // Only kick, setAdmin and cancelAdmin add the affected user ids as "userList".
                map.putArray("userList",Arguments.fromList(elem.getUserList()));
                break;
            case Quit:
                map.putString("type","quit");
                break;
            case SetAdmin:
                map.putString("type","setAdmin");
                map.putArray("userList",Arguments.fromList(elem.getUserList()));
                break;
            case CancelAdmin:
                map.putString("type","cancelAdmin");
                map.putArray("userList",Arguments.fromList(elem.getUserList()));
                break;
            case ModifyGroupInfo:
                map.putString("type","modifyGroupInfo");
                WritableMap changeGroupList = Arguments.createMap();
                List<TIMGroupTipsElemGroupInfo> groupInfos=elem.getGroupInfoList();
                // Each changed group field becomes a key set to true, so two changes of the same
                // kind yield a single key.
                for (TIMGroupTipsElemGroupInfo info:groupInfos
                     ) {
                    changeGroupList.putBoolean(info.getType().name(),true);
                }
                map.putMap("changeGroupList",changeGroupList);
                break;
            case ModifyMemberInfo:
                map.putString("type","modifyMemberInfo");
                WritableArray changeUserList = Arguments.createArray();
                List<TIMGroupTipsElemMemberInfo> memberInfos=elem.getMemberInfoList();
                for (TIMGroupTipsElemMemberInfo info:memberInfos
                        ) {
                    WritableMap user = Arguments.createMap();
                    user.putString("userId",info.getIdentifier());
                    // shutupTime is passed as a JS number.
                    user.putDouble("shutupTime",info.getShutupTime());
                    changeUserList.pushMap(user);
                }
                map.putArray("changeUserList",changeUserList);
                break;
        }
        // The map goes straight to JS and is never added to result.
        IMChatModule.sendEvent(eventName, map);
    }

    /**
     * Builds a map for a group system element, with the operator's reason under "msg", and sends
     * it at once as its own event.
     */
    public void handleReceiveSystemEventMessage(TIMGroupSystemElem elem,String eventName) {
        WritableMap map = Arguments.createMap();
        WritableMap opUserInfo = Arguments.createMap();
        map.putString("opUser",elem.getOpUser());
        map.putString("groupId",elem.getGroupId());
        map.putString("msg",elem.getOpReason());
        opUserInfo.putString("nickName",elem.getOpUserInfo().getNickName());
        opUserInfo.putString("gender",elem.getOpUserInfo().getGender().name());
        opUserInfo.putString("faceUrl",elem.getOpUserInfo().getFaceUrl());
        opUserInfo.putString("id",elem.getOpUserInfo().getIdentifier());
        map.putMap("opUserInfo",opUserInfo);
        // The type is the SDK subtype's constant name as it stands, unlike the lowercase names the
        // tips handler writes.
        map.putString("type",elem.getSubtype().name());
        IMChatModule.sendEvent(eventName, map);
    }

    /**
     * Appends one text entry to result: common message fields at the top level, the text under
     * data.msg and the sender's profile under sender.
     */
    public static void handleTextMessage(long messageId,
                                         TIMTextElem elem,
                                         TIMUserProfile senderProfile,
                                         boolean isReaded,
                                         TIMMessageStatus status,
                                         Boolean isSelf,
                                         String conversationType,
                                         String conversationId,
                                         String time){
        WritableMap map = Arguments.createMap();
        map.putString("type","text");
        // The long sequence number crosses the bridge as a JS number.
        map.putDouble("messageId",messageId);
        map.putString("conversationType",conversationType);
        map.putString("conversationId",conversationId);
        WritableMap data = Arguments.createMap();
        data.putString("msg",elem.getText());
        map.putBoolean("isReaded",isReaded);
        map.putString("status",status.name());
        map.putBoolean("isSelf",isSelf);
        map.putString("time",time);
        WritableMap sender = Arguments.createMap();
        // With no sender profile the sender map stays empty, so JS sees sender as {} instead of
        // null.
        if(senderProfile!=null){
            sender.putString("nickName",senderProfile.getNickName());
            sender.putString("faceUrl",senderProfile.getFaceUrl());
            sender.putString("gender",senderProfile.getGender().name());
            sender.putString("id",senderProfile.getIdentifier());
            // The "self" key carries the sender's self signature.
            sender.putString("self",senderProfile.getSelfSignature());
        }
        map.putMap("sender",sender);
        map.putMap("data",data);
        result.pushMap(map);
    }


    /**
     * Appends one image entry whose data is an array with one item for each image the element
     * lists, each with its type, size, dimensions, url and uuid.
     */
    public static void handleImageMessage(long messageId,
                                         TIMImageElem elem,
                                          TIMUserProfile senderProfile,
                                          boolean isReaded,
                                         TIMMessageStatus status,
                                          Boolean isSelf,
                                         String conversationType,
                                         String conversationId,
                                         String time){
        WritableMap map = Arguments.createMap();
        map.putString("type","image");
        map.putDouble("messageId",messageId);
        map.putString("conversationType",conversationType);
        map.putString("conversationId",conversationId);
        map.putBoolean("isReaded",isReaded);
        map.putString("status",status.name());
        map.putBoolean("isSelf",isSelf);
        map.putString("time",time);
        WritableArray data = Arguments.createArray();
        // An element listing several versions of one picture gives one data item per version, in
        // list order.
        for (TIMImage image:elem.getImageList()
             ) {
            WritableMap item = Arguments.createMap();
            item.putString("type",image.getType().name());
            item.putDouble("size",image.getSize());
            item.putDouble("width",image.getWidth());
            item.putDouble("height",image.getHeight());
            item.putString("url",image.getUrl());
            item.putString("uuid",image.getUuid());
            data.pushMap(item);
        }
        WritableMap sender = Arguments.createMap();
        if(senderProfile!=null){
            sender.putString("nickName",senderProfile.getNickName());
            sender.putString("faceUrl",senderProfile.getFaceUrl());
            sender.putString("gender",senderProfile.getGender().name());
            sender.putString("id",senderProfile.getIdentifier());
            sender.putString("self",senderProfile.getSelfSignature());
        }
        map.putMap("sender",sender);
        map.putArray("data",data);
        result.pushMap(map);
    }


    /**
     * Appends one sound entry. The duration is whatever the element reports; for sounds sent from
     * this app, that is the file's length rounded to whole seconds.
     */
    public static void handleSoundMessage(long messageId,
                                                   TIMSoundElem elem,
                                          TIMUserProfile senderProfile,
                                          boolean isReaded,
                                                   TIMMessageStatus status,
                                          Boolean isSelf,
                                                   String conversationType,
                                                   String conversationId,
                                                   String time){
        WritableMap map = Arguments.createMap();
        map.putString("type","sound");
        map.putDouble("messageId",messageId);
        map.putString("conversationType",conversationType);
        map.putString("conversationId",conversationId);
        map.putBoolean("isReaded",isReaded);
        map.putString("status",status.name());
        map.putBoolean("isSelf",isSelf);
        map.putString("time",time);
        WritableMap data = Arguments.createMap();
        // The path, size, uuid and taskId come from the element as the SDK reports them.
        data.putString("path",elem.getPath());
        data.putDouble("size",elem.getDataSize());
        // Duration is in whole seconds.
        data.putDouble("duration",elem.getDuration());
        data.putString("uuid",elem.getUuid());
        data.putInt("taskId",elem.getTaskId());
        WritableMap sender = Arguments.createMap();
        if(senderProfile!=null){
            sender.putString("nickName",senderProfile.getNickName());
            sender.putString("faceUrl",senderProfile.getFaceUrl());
            sender.putString("gender",senderProfile.getGender().name());
            sender.putString("id",senderProfile.getIdentifier());
            sender.putString("self",senderProfile.getSelfSignature());
        }
        map.putMap("sender",sender);
        map.putMap("data",data);

        result.pushMap(map);
    }

    /**
     * Appends one file entry with the file's path, size, name, uuid and taskId under data, built
     * like the other entry types.
     */
    public static void handleFileMessage(long messageId,
                                                   TIMFileElem elem,
                                         TIMUserProfile senderProfile,
                                         boolean isReaded,
                                                   TIMMessageStatus status,
                                         Boolean isSelf,
                                                   String conversationType,
                                                   String conversationId,
                                                   String time){
        WritableMap map = Arguments.createMap();
        map.putString("type","file");
        map.putDouble("messageId",messageId);
        map.putString("conversationType",conversationType);
        map.putString("conversationId",conversationId);
        map.putBoolean("isReaded",isReaded);
        map.putString("status",status.name());
        map.putBoolean("isSelf",isSelf);
        map.putString("time",time);
        WritableMap data = Arguments.createMap();
        data.putString("path",elem.getPath());
        // The size is passed as a JS number under "fileSize", not "size" as in sound entries.
        data.putDouble("fileSize",elem.getFileSize());
        data.putString("filename",elem.getFileName());
        data.putString("uuid",elem.getUuid());
        data.putInt("taskId",elem.getTaskId());
        WritableMap sender = Arguments.createMap();
        if(senderProfile!=null){
            sender.putString("nickName",senderProfile.getNickName());
            sender.putString("faceUrl",senderProfile.getFaceUrl());
            sender.putString("gender",senderProfile.getGender().name());
            sender.putString("id",senderProfile.getIdentifier());
            sender.putString("self",senderProfile.getSelfSignature());
        }
        map.putMap("sender",sender);
        map.putMap("data",data);
        result.pushMap(map);
    }

}
