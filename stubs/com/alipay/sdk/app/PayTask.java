// Stand-in for the Alipay SDK's PayTask, for running under Robolectric: Alipay's app and servers
// are not here, so every payment answers unpaid (status 6001, cancelled). Only a test's own call
// to answerNextPay sets another answer, for one payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
  private static final String UNPAID = "resultStatus={6001};memo={payment cancelled};result={}";
  private static volatile String nextAnswer;

  /** The payment runs over this activity, so it must be one. */
  public PayTask(Activity activity) {
    if (activity == null) {
      throw new IllegalArgumentException("PayTask needs an activity");
    }
  }

  /** For tests only: the raw result string that the next payment returns. */
  public static void answerNextPay(String rawResult) {
    nextAnswer = rawResult;
  }

  /** Returns the raw result, resultStatus={…};memo={…};result={…}. */
  public String pay(String orderInfo, boolean showLoading) {
    String answer = nextAnswer;
    nextAnswer = null;
    return answer != null ? answer : UNPAID;
  }
}
