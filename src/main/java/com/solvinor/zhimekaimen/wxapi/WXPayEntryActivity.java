/*
 * Like the other entry activity, it forwards its launch intent to WeChatModule.handleIntent and
 * then finishes immediately in onCreate.
 */
package com.solvinor.zhimekaimen.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.theweflex.react.WeChatModule;

public class WXPayEntryActivity extends Activity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.handleIntent(getIntent());
        finish();
    }
}
