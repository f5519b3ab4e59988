/*
 * Checks the order that IM login needs: init first, then a non-empty user and sig. It also checks
 * that isLogin reports the current user. It runs in its own class so that the IM SDK has not
 * already been started in this JVM.
 */
package com.solvinor.zhimekaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.PromiseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Its own class, so that its JVM has not started the IM SDK before it runs. */
@RunWith(RobolectricTestRunner.class)
public class IMSessionTest {
  private final ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();

  private static void assertRejected(PromiseImpl promise) {
    assertTrue(promise.toString(), promise.isSettled() && !promise.isResolved());
  }

  @Test
  public void loginNeedsInitAUserAndASigThenReportsTheUser() {
    // Before initIm, login rejects.
    assertRejected(host.call("IMChatModule", "loginIm", "alice", "sig"));
    host.call("IMChatModule", "initIm", 1400000001, "debug");
    // An empty user or an empty sig rejects even after init.
    assertRejected(host.call("IMChatModule", "loginIm", "", "sig"));
    assertRejected(host.call("IMChatModule", "loginIm", "alice", ""));
    // With no login yet, isLogin resolves with null.
    assertNull(host.call("IMChatModule", "isLogin").getValue());
    assertEquals("success", host.call("IMChatModule", "loginIm", "alice", "sig").getValue());
    assertEquals("alice", host.call("IMChatModule", "isLogin").getValue());
    // A second login as another user resolves and replaces the user that isLogin reports.
    assertTrue(host.call("IMChatModule", "loginIm", "bob", "sig").isResolved());
    assertEquals("bob", host.call("IMChatModule", "isLogin").getValue());
  }
}
