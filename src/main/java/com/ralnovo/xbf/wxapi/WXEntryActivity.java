/*
 * Adds no code of its own, so every behavior comes from the inherited AbsWXCallbackActivity.
 */
package com.ralnovo.xbf.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
