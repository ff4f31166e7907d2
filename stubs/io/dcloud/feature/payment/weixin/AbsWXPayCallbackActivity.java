package io.dcloud.feature.payment.weixin;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * Stand-in for the vendor runtime's WeChat Pay plugin, which no registry serves. It passes on the
 * pay response WeChat sent exactly as the sign-in stand-in does.
 */
public abstract class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
