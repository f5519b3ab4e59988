/*
 * Passes its launch intent to WeChatModule.handleIntent in onCreate and then finishes at once
 * without ever setting any content.
 */
package com.solvinor.zhimekaimen.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.theweflex.react.WeChatModule;

public class WXEntryActivity extends Activity  {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.handleIntent(getIntent());
        finish();
    }
}
