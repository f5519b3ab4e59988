/*
 * Drives IMChatModule through the React host as JavaScript would, covering peer and group
 * messages, group membership and roles, history paging, profiles and voice playback. The IM SDK
 * lives once per process, so state such as users, groups and sent messages outlives each test; a
 * static counter gives every test its own user names and therefore its own groups. Messages and
 * tips reach a user as events only once that user logs in, so most tests send as one user, then
 * log in as the other and read the events. Voice tests use Robolectric's media shadows and advance
 * the main looper to move playback along.
 */
package com.solvinor.zhimekaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.PromiseImpl;
import com.solvinor.zhimekaimen.IMChat.IMChatModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class IMChatTest {
  /**
   * JUnit makes a new instance for each test, and the field initializers run in order, so ++users
   * raises the count before alice is named and bob reuses that count: the first test gets alice1
   * and bob1, the next alice2 and bob2.
   */
  private static int users;
  private final ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
  private final String alice = "alice" + ++users;
  private final String bob = "bob" + users;

  @Before
  public void startIm() {
    im("initIm", 1400000001, "debug");
    // Subscribes to "message" so that received messages are emitted to JavaScript as events.
    im("on", "message");
  }

  /**
   * Calls a method on IMChatModule with the arguments as JavaScript would pass them; the promise
   * is returned without waiting.
   */
  private PromiseImpl im(String method, Object... args) {
    return host.call("IMChatModule", method, args);
  }

  private void login(String user) {
    // Login resolves with "success"; logging in as another user replaces the current one and
    // delivers that user's pending messages and tips.
    assertEquals("success", im("loginIm", user, "sig-" + user).getValue());
  }

  private static void assertRejected(PromiseImpl promise) {
    // Requires a settled promise that was rejected; the promise's text is shown if the check
    // fails.
    assertTrue(promise.toString(), promise.isSettled() && !promise.isResolved());
  }

  /**
   * The distinct events of that name, oldest first. The SDK is one per process, so the listeners
   * of the modules that earlier tests' apps registered repeat each event to the newest app.
   */
  private List<Object> events(String name) {
    return new ArrayList<>(new LinkedHashSet<>(host.getEvents(name)));
  }

  /** Every message that reached JS through "message" events, oldest first. */
  @SuppressWarnings("unchecked")
  private List<Map<String, Object>> received() {
    List<Map<String, Object>> messages = new ArrayList<>();
    for (Object event : events("message")) {
      assertEquals("success", ((Map<?, ?>) event).get("status"));
      messages.addAll((List<Map<String, Object>>) ((Map<?, ?>) event).get("results"));
    }
    return messages;
  }

  private static Object at(Map<?, ?> map, String... path) {
    // Follows the keys one map at a time, so at(m, "data", "msg") reads m.data.msg.
    Object value = map;
    for (String key : path) {
      value = ((Map<?, ?>) value).get(key);
    }
    return value;
  }

  private static File file(String name, byte[] bytes) throws Exception {
    // Writes into the app's cache directory so the module can read the file by path.
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    Files.write(file.toPath(), bytes);
    return file;
  }

  @Test
  public void peerMessagesReachTheReceiverWhenItLogsIn() throws Exception {
    File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(image)) {
      // A real 40 by 30 PNG, so the width and byte size that bob receives can be checked.
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    File sound = file("voice.amr", new byte[1234]);
    // Gives the sound file a 5400 ms duration; bob receives it as 5.0, so the module reports whole
    // seconds.
    ShadowMediaMetadataRetriever.addMetadata(sound.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5400");
    login(alice);
    String seq = (String) im("sendCTCTextMessage", bob, "hello bob").getValue();
    // The send resolves with the message sequence as a string; it must parse to a positive number.
    assertTrue(seq, Long.parseLong(seq) > 0);
    im("sendCTCImageMessage", bob, image.getPath()).getValue();
    im("sendCTCSoundMessage", bob, sound.getPath()).getValue();
    // A missing image file rejects, and nothing is delivered for it: bob gets three messages, not
    // four.
    assertRejected(im("sendCTCImageMessage", bob, "/no/such/photo.png"));
    // Bob has not logged in, so nothing has reached JavaScript yet.
    assertEquals(List.of(), received());
    login(bob);
    List<Map<String, Object>> messages = received();
    assertEquals(3, messages.size());
    Map<String, Object> text = messages.get(0);
    assertEquals("hello bob", at(text, "data", "msg"));
    // Numbers cross the bridge as doubles, so the string sequence must equal the numeric
    // messageId.
    assertEquals(Double.parseDouble(seq), text.get("messageId"));
    assertEquals("C2C", text.get("conversationType"));
    assertEquals(alice, text.get("conversationId"));
    assertEquals(alice, at(text, "sender", "id"));
    assertEquals(false, text.get("isSelf"));
    assertEquals("SendSucc", text.get("status"));
    List<?> sizes = (List<?>) messages.get(1).get("data");
    // An image message carries three sizes; the first is the original one, with the file's own
    // width and byte length.
    assertEquals(3, sizes.size());
    assertEquals("Original", at((Map<?, ?>) sizes.get(0), "type"));
    assertEquals(40.0, at((Map<?, ?>) sizes.get(0), "width"));
    assertEquals((double) image.length(), at((Map<?, ?>) sizes.get(0), "size"));
    assertEquals(1234.0, at(messages.get(2), "data", "size"));
    assertEquals(5.0, at(messages.get(2), "data", "duration"));
  }

  @Test
  public void membersGetGroupMessagesAndJoinAndQuitTips() {
    login(alice);
    String room = "room-" + alice;
    assertEquals("success", im("createChatRoom", Map.of("groupName", "Room", "groupId", room)).getValue());
    login(bob);
    // Bob is not yet a member, so sending to the room rejects.
    assertRejected(im("sendGroupTextMessage", room, "not yet"));
    assertEquals("success", im("joinGroup", room, "let me in").getValue());
    assertTrue(Long.parseLong((String) im("sendGroupTextMessage", room, "hi all").getValue()) > 0);
    assertEquals("success", im("exitGroup", room).getValue());
    // After quitting, a second exit rejects because bob is no longer a member.
    assertRejected(im("exitGroup", room));
    // Alice logs back in to receive the tips and messages from bob's visit.
    login(alice);
    List<Object> tips = events("groupEventMessage");
    // Exactly a join tip and then a quit tip, in that order; the rejected send leaves no trace, so
    // one message arrives.
    assertEquals(2, tips.size());
    assertEquals("join", at((Map<?, ?>) tips.get(0), "type"));
    assertEquals("quit", at((Map<?, ?>) tips.get(1), "type"));
    assertEquals(bob, at((Map<?, ?>) tips.get(0), "opUserInfo", "id"));
    assertEquals(room, at((Map<?, ?>) tips.get(0), "groupId"));
    assertEquals("Room", at((Map<?, ?>) tips.get(0), "groupName"));
    List<Map<String, Object>> messages = received();
    assertEquals(1, messages.size());
    assertEquals("hi all", at(messages.get(0), "data", "msg"));
    assertEquals("Group", messages.get(0).get("conversationType"));
    assertEquals(room, messages.get(0).get("conversationId"));
  }

  @Test
  public void inviteGivesAStatusPerUserAndTellsTheInvited() {
    login(alice);
    String room = "invite-" + alice;
    im("createChatRoom", Map.of("groupName", "Invites", "groupId", room));
    // The test expects one status per listed user, in input order: 1 for bob, 2 for alice, who
    // created the group, and 0 for the empty name.
    Object result = im("inviteGroupMember", Map.of("groupId", room, "userList", List.of(bob, alice, ""))).getValue();
    assertEquals(List.of(Map.of("status", 1, "user", bob), Map.of("status", 2, "user", alice),
        Map.of("status", 0, "user", "")), result);
    login(bob);
    List<Object> events = events("groupEventMessage");
    // Bob first gets the invitation, with alice as operator, and then the join tip.
    assertEquals(2, events.size());
    assertEquals("TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE", at((Map<?, ?>) events.get(0), "type"));
    assertEquals(alice, at((Map<?, ?>) events.get(0), "opUser"));
    assertEquals(room, at((Map<?, ?>) events.get(0), "groupId"));
    assertEquals("join", at((Map<?, ?>) events.get(1), "type"));
    // The invitation alone makes bob a Normal member, with no join call.
    assertEquals("Normal", at((Map<?, ?>) im("getGroupSelfInfo", room).getValue(), "role"));
  }

  @Test
  public void joiningFailsForForbiddenUnknownAndJoinedGroupsAndTakenIdsFail() {
    login(alice);
    String closed = "closed-" + alice;
    // Three groups with each addOption, so that joining can be checked against each.
    im("createChatRoom", Map.of("groupName", "Closed", "groupId", closed, "addOption", "forbid"));
    String open = "open-" + alice;
    im("createChatRoom", Map.of("groupName", "Open", "groupId", open, "addOption", "any"));
    String approval = "approval-" + alice;
    im("createChatRoom", Map.of("groupName", "Approval", "groupId", approval, "addOption", "auth"));
    // A groupId already taken rejects, while a create with no groupId at all succeeds.
    assertRejected(im("createChatRoom", Map.of("groupName", "Again", "groupId", open)));
    assertEquals("success", im("createChatRoom", Map.of("groupName", "No id")).getValue());
    login(bob);
    // "forbid" rejects a join, and so does a group that does not exist.
    assertRejected(im("joinGroup", closed, ""));
    assertRejected(im("joinGroup", "unknown-" + alice, ""));
    assertEquals("success", im("joinGroup", open, "").getValue());
    // Joining a group bob is already in rejects.
    assertRejected(im("joinGroup", open, ""));
    assertEquals("success", im("joinGroup", approval, "").getValue());
    // A join to an "auth" group resolves, yet bob is not a member afterward, so reading his info
    // there rejects.
    assertRejected(im("getGroupSelfInfo", approval));
  }

  @Test
  public void historyPagesBackNewestFirstAndResetStartsAgain() {
    login(alice);
    String room = "history-" + alice;
    im("createChatRoom", Map.of("groupName", "History", "groupId", room));
    for (int i = 1; i <= 5; i++) {
      im("sendGroupTextMessage", room, "m" + i);
    }
    // Traced from the calls: the first page of two is m5 and m4; with the third argument true and
    // the fourth false, each call continues from the previous page, giving m3 and m2, then m1,
    // then an empty list at the end.
    assertEquals(List.of("m5", "m4"), texts(im("getGroupMessage", room, 2, false, true)));
    assertEquals(List.of("m3", "m2"), texts(im("getGroupMessage", room, 2, true, false)));
    assertEquals(List.of("m1"), texts(im("getGroupMessage", room, 2, true, false)));
    assertEquals(List.of(), texts(im("getGroupMessage", room, 2, true, false)));
    // A fourth argument of true starts again from the newest, and so does a third argument of
    // false, even with a count of three.
    assertEquals(List.of("m5", "m4"), texts(im("getGroupMessage", room, 2, true, true)));
    assertEquals(List.of("m5", "m4", "m3"), texts(im("getGroupMessage", room, 3, false, false)));
  }

  private static List<Object> texts(PromiseImpl history) {
    List<Object> texts = new ArrayList<>();
    for (Object message : (List<?>) history.getValue()) {
      // Alice sent every message in the room, so each must be marked as her own.
      assertEquals(true, at((Map<?, ?>) message, "isSelf"));
      texts.add(at((Map<?, ?>) message, "data", "msg"));
    }
    return texts;
  }

  @Test
  public void profileReachesTheMessagesSentAfterIt() {
    login(alice);
    assertEquals("success", im("setUserProfile", Map.of("nickName", "Alice", "faceUrl", "https://a.example/a.png",
        "gender", "female", "customInfo", "vip", "self", "hello")).getValue());
    im("sendCTCTextMessage", bob, "first");
    // Changing only the gender to "other" reaches the second message as "Unknow", while the first
    // keeps what was set before it.
    im("setUserProfile", Map.of("gender", "other"));
    im("sendCTCTextMessage", bob, "second");
    login(bob);
    List<Map<String, Object>> messages = received();
    // The whole sender map is compared, so it must hold exactly these keys: "female" becomes
    // "Female", the user id is added, and customInfo is not passed on.
    assertEquals(Map.of("nickName", "Alice", "faceUrl", "https://a.example/a.png", "gender", "Female",
        "id", alice, "self", "hello"), messages.get(0).get("sender"));
    assertEquals("Unknow", at(messages.get(1), "sender", "gender"));
  }

  @Test
  public void groupReadsShowTheRolesTheGroupsHold() {
    login(alice);
    String room = "roles-" + alice;
    im("createChatRoom", Map.of("groupName", "Roles", "groupId", room, "groupFaceUrl", "https://a.example/g.png"));
    login(bob);
    // Before joining, bob has no role in the room, so reading his info rejects.
    assertRejected(im("getGroupSelfInfo", room));
    im("joinGroup", room, "");
    // Bob is fresh in this test and has joined only this room, so it is the first of his groups.
    Map<?, ?> own = (Map<?, ?>) ((List<?>) im("getOwnGroup").getValue()).get(0);
    assertEquals(room, own.get("groupId"));
    assertEquals("Normal", own.get("groupRole"));
    assertEquals("ChatRoom", own.get("groupType"));
    List<?> members = (List<?>) im("getGroupUsers", room).getValue();
    // The creator is listed first, as Owner, and the member who joined follows as Normal.
    assertEquals(alice, at((Map<?, ?>) members.get(0), "user"));
    assertEquals("Owner", at((Map<?, ?>) members.get(0), "role"));
    assertEquals("Normal", at((Map<?, ?>) members.get(1), "role"));
    Map<?, ?> status = (Map<?, ?>) im("getGroupStatus", room).getValue();
    assertEquals("Roles", status.get("groupName"));
    assertEquals("https://a.example/g.png", status.get("groupFaceUrl"));
    assertRejected(im("getGroupStatus", "unknown-" + alice));
  }

  @Test
  public void voicePlaysPausesSeeksAndTellsWhenItEnds() {
    String url = "https://a.example/voice.mp3";
    // Registers the URL with a 10000 ms duration and a 100 ms preparation delay, so play cannot
    // resolve until the looper advances.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 100));
    PromiseImpl play = im("play", "uuid-1", url);
    // Advancing 200 ms passes the preparation delay, and only then does play resolve.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals("success", play.getValue());
    assertEquals("success", im("pause").getValue());
    // Pausing again while already paused is kept, and checked once playback has ended, to show
    // that it never settles.
    PromiseImpl pausedAgain = im("pause");
    // Seeks to 2.5 seconds; the "soundSeek" event with the clip's uuid appears only once the
    // looper runs.
    assertEquals("success", im("seekTo", 2.5).getValue());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(Map.of("uuid", "uuid-1")), host.getEvents("soundSeek"));
    assertEquals("success", im("resume").getValue());
    // Ten seconds covers the rest of the 10000 ms clip, so exactly one "soundCompleted" event
    // arrives for uuid-1.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertEquals(List.of(Map.of("uuid", "uuid-1")), host.getEvents("soundCompleted"));
    assertEquals(false, pausedAgain.isSettled());
    play = im("play", "uuid-2", url);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals("success", im("stop").getValue());
    // After stop there is nothing to resume, and resume never settles.
    assertEquals(false, im("resume").isSettled());
  }

  @Test
  public void voiceThatCannotPlayIsRejectedAndNotReportedAsCompleted() {
    String unreachable = "https://a.example/gone.mp3";
    // Setting this URL as the data source throws, so play must reject.
    ShadowMediaPlayer.addException(DataSource.toDataSource(unreachable), new IOException("unreachable"));
    assertRejected(im("play", "uuid-1", unreachable));
    // A URL with no scheme rejects too.
    assertRejected(im("play", "uuid-1", "a.example/voice.mp3"));
    String broken = "https://a.example/broken.mp3";
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), new ShadowMediaPlayer.MediaInfo(10000, 100));
    PromiseImpl play = im("play", "uuid-2", broken);
    // Fires an error on the module's static player during preparation; play must then reject and
    // no completion is reported.
    shadowOf(IMChatModule.soundPlayer._mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertRejected(play);
    assertEquals(List.of(), host.getEvents("soundCompleted"));
  }
}
