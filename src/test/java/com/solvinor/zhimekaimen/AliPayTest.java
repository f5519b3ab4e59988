/*
 * Tests that AliPayModule's pay settles its promise from the raw string the payment returns: it
 * resolves with that exact string when the status parses to 8000 or more, and rejects otherwise or
 * when no activity is in front. PayResult's parsing is also checked on its own. Each paying test
 * except the no-activity one sets up MainActivity first, so the React context has a current
 * activity to pay from.
 */
package com.solvinor.zhimekaimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.PromiseImpl;
import com.solvinor.zhimekaimen.AliPay.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
  private final ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();

  /**
   * Calls pay with a fixed order string and blocks up to 5000 ms for the promise to settle; the
   * test fails here, not later, if it never settles.
   */
  private PromiseImpl pay() throws InterruptedException {
    PromiseImpl promise = host.call("AliPayModule", "pay", "app_id=2021&biz_content=order-1");
    assertTrue(promise.await(5000));
    return promise;
  }

  @Test
  public void unpaidPaymentRejectsWithItsStatusAndMemo() throws Exception {
    Robolectric.buildActivity(MainActivity.class).setup();
    PromiseImpl promise = pay();
    assertFalse(promise.isResolved());
    // With no reply queued, the payment comes back cancelled: the rejection code is the memo
    // alone, and the message joins status and memo with a colon.
    assertEquals("payment cancelled", promise.getCode());
    assertEquals("6001:payment cancelled", promise.getMessage());
  }

  @Test
  public void statusOf8000AndOverResolvesWithTheRawResultAndLowerRejects() throws Exception {
    Robolectric.buildActivity(MainActivity.class).setup();
    // Traced: "9000" and "8000" resolve, "4000" rejects as below 8000, and "none" rejects because
    // it is not a number.
    for (String status : new String[] {"9000", "8000", "4000", "none"}) {
      String raw = "resultStatus={" + status + "};memo={m};result={\"out_trade_no\":\"1\"}";
      // Sets the raw string that the next pay returns, built in PayResult's
      // resultStatus/memo/result form.
      PayTask.answerNextPay(raw);
      PromiseImpl promise = pay();
      boolean paid = !status.equals("none") && Integer.parseInt(status) >= 8000;
      assertEquals(status, paid, promise.isResolved());
      if (paid) {
        assertEquals(raw, promise.getValue());
      }
    }
  }

  @Test
  public void paymentWithNoActivityInFrontRejects() throws Exception {
    // No activity was built in this test, so the context has no current activity when pay runs.
    assertNull(host.getReactApplicationContext().getCurrentActivity());
    assertFalse(pay().isResolved());
  }

  @Test
  public void payResultReadsStatusAndMemoWhateverTheResultHolds() {
    // Neither the ';' in the memo nor the one in the result's JSON splits the string, since
    // PayResult splits only before a known key.
    PayResult result = new PayResult("resultStatus={9000};memo={ok;done};result={\"sign\":\"a;b\"}");
    assertEquals("9000", result.getResultStatus());
    assertEquals("ok;done", result.getMemo());
    // A string with no resultStatus key leaves the status null rather than failing.
    assertNull(new PayResult("memo={only}").getResultStatus());
  }
}
