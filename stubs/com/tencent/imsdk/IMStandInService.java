// Stand-in for the Tencent IM SDK's server side (not a class of the real SDK), for tests under
// Robolectric: one in-memory service for every user in the process, with this device logged in as
// one of them. The TIM* stand-ins delegate here. Callbacks run synchronously on the caller's thread.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IMStandInService {
  public static final int ERR_NOT_INITIALIZED = 9001;
  public static final int ERR_NOT_LOGGED_IN = 9002;
  public static final int ERR_INVALID_PARAM = 9003;
  public static final int ERR_FILE = 9004;
  public static final int ERR_GROUP_NOT_FOUND = 9010;
  public static final int ERR_NOT_MEMBER = 9011;
  public static final int ERR_ALREADY_MEMBER = 9012;
  public static final int ERR_GROUP_ID_TAKEN = 9013;
  public static final int ERR_JOIN_FORBIDDEN = 9014;

  static volatile String loginUser;
  private static TIMSdkConfig config;
  private static TIMUserConfig userConfig;
  private static final List<TIMMessageListener> listeners = new ArrayList<>();
  private static final Map<String, TIMUserProfile> profiles = new HashMap<>();
  private static final Map<String, List<TIMMessage>> pending = new HashMap<>();
  private static final Map<String, List<TIMMessage>> histories = new HashMap<>();
  private static final Map<String, Group> groups = new LinkedHashMap<>();
  private static long lastSeq;
  private static long groupCounter;
  private static int lastTaskId;

  private IMStandInService() {}

  static final class Fail extends Exception {
    final int code;

    Fail(int code, String desc) {
      super(desc, null, false, false);
      this.code = code;
    }
  }

  private interface Op<T> {
    T run() throws Fail;
  }

  private static final class Group {
    final String id;
    final String type;
    final String name;
    final String faceUrl;
    final TIMGroupAddOpt addOpt;
    final Map<String, TIMGroupMemberInfo> members = new LinkedHashMap<>();

    Group(String id, TIMGroupManager.CreateGroupParam p) {
      this.id = id;
      type = p.type;
      name = p.name;
      faceUrl = p.faceUrl == null ? "" : p.faceUrl;
      addOpt = p.addOpt;
    }
  }

  private static <T> boolean call(TIMValueCallBack<? super T> cb, Op<T> op) {
    T v;
    try {
      v = op.run();
    } catch (Fail f) {
      if (cb != null) {
        cb.onError(f.code, f.getMessage());
      }
      return false;
    }
    if (cb != null) {
      cb.onSuccess(v);
    }
    return true;
  }

  private static boolean call(TIMCallBack cb, Op<?> op) {
    return call(cb == null ? null : new TIMValueCallBack<Object>() {
      @Override
      public void onError(int code, String desc) {
        cb.onError(code, desc);
      }

      @Override
      public void onSuccess(Object value) {
        cb.onSuccess();
      }
    }, op);
  }


  private static boolean empty(String s) {
    return s == null || s.isEmpty();
  }

  private static long now() {
    return System.currentTimeMillis() / 1000;
  }

  private static String requireLogin() throws Fail {
    String me = loginUser;
    if (me == null) {
      throw new Fail(ERR_NOT_LOGGED_IN, "not logged in");
    }
    return me;
  }

  private static Group group(String id) throws Fail {
    Group g = id == null ? null : groups.get(id);
    if (g == null) {
      throw new Fail(ERR_GROUP_NOT_FOUND, "group not found: " + id);
    }
    return g;
  }

  private static TIMGroupMemberInfo member(Group g, String user) throws Fail {
    TIMGroupMemberInfo m = g.members.get(user);
    if (m == null) {
      throw new Fail(ERR_NOT_MEMBER, user + " is not a member of group " + g.id);
    }
    return m;
  }

  static File readable(String path) throws Fail {
    File f = path == null ? null : new File(path);
    if (f == null || !f.isFile() || !f.canRead()) {
      throw new Fail(ERR_FILE, "file not found: " + path);
    }
    return f;
  }

  static synchronized int nextTaskId() {
    return ++lastTaskId;
  }

  static TIMUserProfile profile(String user) {
    return profiles.computeIfAbsent(user, TIMUserProfile::new);
  }

  private static String historyKey(TIMConversationType t, String me, String peer) {
    if (t != TIMConversationType.C2C) {
      return t + "\u0000" + peer;
    }
    return me.compareTo(peer) < 0 ? "C2C\u0000" + me + "\u0000" + peer : "C2C\u0000" + peer + "\u0000" + me;
  }

  private static void stamp(TIMMessage m, String sender, TIMConversationType type, String target) {
    m.sender = sender;
    m.senderProfile = profile(sender).copy();
    m.convType = type;
    m.target = target;
    m.seq = ++lastSeq;
    m.time = now();
    m.status = TIMMessageStatus.SendSucc;
  }

  /** Queues m for user; if user is logged in here and someone listens, hands the queue over now. */
  private static void deliver(String user, TIMMessage m) {
    pending.computeIfAbsent(user, k -> new ArrayList<>()).add(m);
    if (user.equals(loginUser)) {
      flush();
    }
  }

  private static void flush() {
    String me = loginUser;
    if (me == null || listeners.isEmpty()) {
      return;
    }
    List<TIMMessage> q = pending.remove(me);
    if (q == null || q.isEmpty()) {
      return;
    }
    for (TIMMessageListener l : new ArrayList<>(listeners)) {
      l.onNewMessages(new ArrayList<>(q));
    }
  }

  private static void tips(Group g, String op, TIMGroupTipsType type, List<String> users) {
    TIMMessage m = new TIMMessage();
    m.addElement(new TIMGroupTipsElem(type, op, profile(op).copy(), g.id, g.name, new ArrayList<>(users)));
    stamp(m, op, TIMConversationType.Group, g.id);
    for (String u : new ArrayList<>(g.members.keySet())) {
      if (!u.equals(op)) {
        deliver(u, m);
      }
    }
  }

  // ---- TIMManager / TIMFriendshipManager ----

  static synchronized void init(TIMSdkConfig c) {
    if (c != null) {
      config = c;
    }
  }

  static synchronized void setUserConfig(TIMUserConfig c) {
    userConfig = c;
  }

  static synchronized void login(String user, String sig, TIMCallBack cb) {
    boolean ok = call(cb, () -> {
      if (config == null) {
        throw new Fail(ERR_NOT_INITIALIZED, "sdk not initialized");
      }
      if (empty(user) || empty(sig)) {
        throw new Fail(ERR_INVALID_PARAM, "user and sig must not be empty");
      }
      loginUser = user;
      profile(user);
      return null;
    });
    if (ok) {
      flush();
    }
  }

  static synchronized void addListener(TIMMessageListener l) {
    if (l != null && !listeners.contains(l)) {
      listeners.add(l);
    }
    flush();
  }

  static synchronized void removeListener(TIMMessageListener l) {
    listeners.remove(l);
  }

  static synchronized void modifyProfile(TIMFriendshipManager.ModifyUserProfileParam p, TIMCallBack cb) {
    call(cb, () -> {
      TIMUserProfile u = profile(requireLogin());
      if (p == null) {
        throw new Fail(ERR_INVALID_PARAM, "param is null");
      }
      if (p.nickname != null) {
        u.nickName = p.nickname;
      }
      if (p.faceUrl != null) {
        u.faceUrl = p.faceUrl;
      }
      if (p.gender != null) {
        u.gender = p.gender;
      }
      if (p.selfSignature != null) {
        u.selfSignature = p.selfSignature;
      }
      if (p.customInfo != null) {
        u.customInfo.putAll(p.customInfo);
      }
      return null;
    });
  }

  // ---- messages ----

  static synchronized void send(TIMConversation c, TIMMessage m, TIMValueCallBack<TIMMessage> cb) {
    call(cb, () -> {
      try {
        String me = requireLogin();
        String peer = c.getPeer();
        if (m == null || m.getElementCount() == 0 || m.seq != 0) {
          throw new Fail(ERR_INVALID_PARAM, "message is null, empty or already sent");
        }
        List<String> to;
        if (c.getType() == TIMConversationType.C2C) {
          if (empty(peer)) {
            throw new Fail(ERR_INVALID_PARAM, "empty peer");
          }
          to = List.of(peer);
        } else if (c.getType() == TIMConversationType.Group) {
          Group g = group(peer);
          member(g, me);
          to = new ArrayList<>(g.members.keySet());
          to.remove(me);
        } else {
          throw new Fail(ERR_INVALID_PARAM, "cannot send to a " + c.getType() + " conversation");
        }
        for (int i = 0; i < m.getElementCount(); i++) {
          m.getElement(i).onSend();
        }
        stamp(m, me, c.getType(), peer);
        histories.computeIfAbsent(historyKey(c.getType(), me, peer), k -> new ArrayList<>()).add(m);
        for (String u : to) {
          deliver(u, m);
        }
        return m;
      } catch (Fail f) {
        if (m != null && m.seq == 0) {
          m.status = TIMMessageStatus.SendFail;
        }
        throw f;
      }
    });
  }

  /** Up to count messages strictly older than last (or from the newest), newest first. */
  public static synchronized void getMessage(TIMConversation c, int count, TIMMessage last,
      TIMValueCallBack<List<TIMMessage>> cb) {
    call(cb, () -> {
      String me = requireLogin();
      if (c == null || c.getType() == null || c.getPeer() == null) {
        throw new Fail(ERR_INVALID_PARAM, "bad conversation");
      }
      List<TIMMessage> h = histories.getOrDefault(historyKey(c.getType(), me, c.getPeer()), List.of());
      List<TIMMessage> out = new ArrayList<>();
      for (int i = h.size() - 1; i >= 0 && out.size() < count; i--) {
        if (last == null || h.get(i).seq < last.seq) {
          out.add(h.get(i));
        }
      }
      return out;
    });
  }

  // ---- groups ----

  static synchronized void createGroup(TIMGroupManager.CreateGroupParam p, TIMValueCallBack<String> cb) {
    call(cb, () -> {
      String me = requireLogin();
      if (p == null || empty(p.type) || empty(p.name)) {
        throw new Fail(ERR_INVALID_PARAM, "group type and name are required");
      }
      String id = p.groupId;
      if (empty(id)) {
        do {
          id = "group_" + (++groupCounter);
        } while (groups.containsKey(id));
      } else if (groups.containsKey(id)) {
        throw new Fail(ERR_GROUP_ID_TAKEN, "group id already in use: " + id);
      }
      Group g = new Group(id, p);
      g.members.put(me, new TIMGroupMemberInfo(me, now(), TIMGroupMemberRoleType.Owner));
      groups.put(id, g);
      return id;
    });
  }

  static synchronized void applyJoinGroup(String id, String reason, TIMCallBack cb) {
    call(cb, () -> {
      String me = requireLogin();
      Group g = group(id);
      if (g.members.containsKey(me)) {
        throw new Fail(ERR_ALREADY_MEMBER, me + " is already a member of group " + id);
      }
      if (g.addOpt == TIMGroupAddOpt.TIM_GROUP_ADD_FORBID) {
        throw new Fail(ERR_JOIN_FORBIDDEN, "group " + id + " forbids joining");
      }
      if (g.addOpt == TIMGroupAddOpt.TIM_GROUP_ADD_AUTH) {
        return null; // the application now waits for an admin's approval, which nothing here gives
      }
      g.members.put(me, new TIMGroupMemberInfo(me, now(), TIMGroupMemberRoleType.Normal));
      tips(g, me, TIMGroupTipsType.Join, List.of(me));
      return null;
    });
  }

  static synchronized void quitGroup(String id, TIMCallBack cb) {
    call(cb, () -> {
      String me = requireLogin();
      Group g = group(id);
      member(g, me);
      g.members.remove(me);
      tips(g, me, TIMGroupTipsType.Quit, List.of(me));
      return null;
    });
  }

  /** Per user: 1 added, 2 already a member, 0 failed (empty or non-string id). */
  public static synchronized void inviteGroupMember(String id, List<String> users,
      TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
    call(cb, () -> {
      String me = requireLogin();
      Group g = group(id);
      member(g, me);
      if (users == null) {
        throw new Fail(ERR_INVALID_PARAM, "user list is null");
      }
      List<TIMGroupMemberResult> res = new ArrayList<>();
      List<String> added = new ArrayList<>();
      for (Object o : users) {
        String u = o instanceof String ? (String) o : null;
        long r = empty(u) ? 0 : g.members.containsKey(u) ? 2 : 1;
        if (r == 1) {
          g.members.put(u, new TIMGroupMemberInfo(u, now(), TIMGroupMemberRoleType.Normal));
          added.add(u);
        }
        res.add(new TIMGroupMemberResult(o == null ? null : o.toString(), r));
      }
      for (String u : added) {
        TIMMessage m = new TIMMessage();
        m.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE,
            me, profile(me).copy(), id, ""));
        stamp(m, me, TIMConversationType.System, "");
        deliver(u, m);
      }
      if (!added.isEmpty()) {
        tips(g, me, TIMGroupTipsType.Join, added);
      }
      return res;
    });
  }

  public static synchronized void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
    call(cb, () -> {
      String me = requireLogin();
      List<TIMGroupBaseInfo> out = new ArrayList<>();
      for (Group g : groups.values()) {
        TIMGroupMemberInfo m = g.members.get(me);
        if (m != null) {
          out.add(new TIMGroupBaseInfo(g.id, g.name, g.faceUrl, g.type, false, selfInfo(m)));
        }
      }
      return out;
    });
  }

  public static synchronized void getGroupMembers(String id, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
    call(cb, () -> {
      requireLogin();
      return new ArrayList<>(group(id).members.values());
    });
  }

  public static synchronized void getSelfInfo(String id, TIMValueCallBack<TIMGroupSelfInfo> cb) {
    call(cb, () -> {
      String me = requireLogin();
      return selfInfo(member(group(id), me));
    });
  }

  public static synchronized void getGroupDetailInfo(List<String> ids, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
    call(cb, () -> {
      requireLogin();
      if (ids == null) {
        throw new Fail(ERR_INVALID_PARAM, "group id list is null");
      }
      List<TIMGroupDetailInfo> out = new ArrayList<>();
      for (String id : ids) {
        Group g = group(id);
        out.add(new TIMGroupDetailInfo(g.id, g.name, g.faceUrl, g.type, false));
      }
      return out;
    });
  }

  private static TIMGroupSelfInfo selfInfo(TIMGroupMemberInfo m) {
    return new TIMGroupSelfInfo(m.getUser(), m.getJoinTime(), m.getRole());
  }
}
