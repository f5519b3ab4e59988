/*
 * Exposes an Alipay payment call to JavaScript and settles the caller's promise from the parsed
 * payment result. The blocking PayTask call runs on a new thread. Its status string is posted to a
 * handler bound to the main looper, and the promise is resolved or rejected on that worker thread.
 */
package com.solvinor.zhimekaimen.AliPay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AliPayModule  extends ReactContextBaseJavaModule {
  private static final int SDK_PAY_FLAG = 1;
  private static final String TAG = "AlipayModule";
  AliPayModule(ReactApplicationContext context) {
    super(context);
  }
  @ReactMethod
  public void pay(final String orderInfo, final Promise promise) {
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
       try{
        PayTask paytask = new PayTask(getCurrentActivity());
        // The second argument asks the SDK to show its loading indicator. The call returns only
        // after the payment flow finishes, which is why it runs off the calling thread.
        String result = paytask.pay(orderInfo,true);
        PayResult aliResult = new PayResult(result);
        String resultInfo = aliResult.getMemo();
        String resultStatus = aliResult.getResultStatus();
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = resultStatus;
        mHandler.sendMessage(msg);
        // Statuses of 8000 or more resolve with the raw result string. For example, "9000" and
        // "8000" resolve, while "6001" rejects with the message "6001:" plus the memo. A null or
        // non-numeric status throws NumberFormatException, which the catch below turns into a
        // rejection.
        if(Integer.valueOf(resultStatus)>=8000){
          promise.resolve(result);
        }else{
          promise.reject(resultInfo,new RuntimeException(resultStatus+":"+resultInfo));
        }
       }catch (Exception e){
         promise.reject(e.getLocalizedMessage(),e);
       }



      }
    };
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  @Override
  public String getName() {
    return "AliPayModule";
  }
  /**
   * Built on the application's main looper, so handleMessage runs on the UI thread whichever
   * thread sends the message.
   */
  @SuppressLint("HandlerLeak") private Handler mHandler = new Handler(getReactApplicationContext().getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      try {
        if (msg.what == SDK_PAY_FLAG) {
          String resultStatus = (String)msg.obj;
          if (TextUtils.equals(resultStatus, "9000")) {
          } else if(TextUtils.equals(resultStatus, "8000")){

          }else {

          }
        }
      }catch (Exception e){
        Log.d(TAG, "error: "+e.toString());
      }
    }
  };
}
