/*
 * Robolectric tests that drive the app's WeChat callback activities as WeChat would. Before each
 * test a listener is placed on the static AbsWXCallbackActivity.listener, and it records the last
 * response in received. fromWeChat packs a response into a bundle and sends it through
 * MMessageActV2 from a context that reports WeChat's package name. It then returns the launch
 * intent that send produced. Each test builds the target activity from that intent, then checks
 * what reached the listener and that the activity is finishing.
 */
package com.ralnovo.xbf.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the callback activities as WeChat does, with Robolectric as the Android host. */
@RunWith(RobolectricTestRunner.class)
public class WXCallbackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless a callback activity passes a response on. JUnit creates a fresh test
     * instance for every test, so it starts null each time.
     */
    private BaseResp received;

    @Before
    public void listen() {
        // The field is static, so it is reset before every test. Otherwise it would keep a
        // listener that writes into an earlier test instance's received.
        AbsWXCallbackActivity.listener = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                received = resp;
            }
        };
    }

    /** Sends resp to the activity the way WeChat does and returns the intent that would open it. */
    private Intent fromWeChat(BaseResp resp, Class<? extends Activity> target) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = target.getName();
        args.launchMode = 1;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Tags the bundle as a WeChat message. The test that builds its intent without this token
        // and without MMessageActV2 expects nothing to reach the listener.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Overriding getPackageName makes the send appear to come from WeChat's own package rather
        // than the app's.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The wrapper forwards startActivity to app, whose Robolectric shadow records the intent
        // instead of launching anything. The intent is then fed to buildActivity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void manifestDeclaresBothActivitiesExported() throws Exception {
        // Both activities must be exported because WeChat, a different app, launches them.
        assertEquals("com.ralnovo.xbf", app.getPackageName());
        assertTrue(app.getPackageManager().getActivityInfo(
                new ComponentName("com.ralnovo.xbf", "com.ralnovo.xbf.wxapi.WXEntryActivity"), 0).exported);
        assertTrue(app.getPackageManager().getActivityInfo(
                new ComponentName("com.ralnovo.xbf", "com.ralnovo.xbf.wxapi.WXPayEntryActivity"), 0).exported);
    }

    @Test
    public void signInResultReachesListener() {
        SendAuth.Resp sent = new SendAuth.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        sent.code = "auth-code";
        sent.state = "state-1";
        // create() runs onCreate synchronously, which decodes the intent and calls the listener,
        // so received is already set when get() returns.
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(sent, WXEntryActivity.class))
                .create().get();
        SendAuth.Resp got = (SendAuth.Resp) received;
        assertEquals(0, got.errCode);
        assertEquals("auth-code", got.code);
        assertEquals("state-1", got.state);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void intentNotFromWeChatHandsNothingOn() {
        SendAuth.Resp sent = new SendAuth.Resp();
        sent.code = "auth-code";
        Bundle bundle = new Bundle();
        sent.toBundle(bundle);
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(bundle);
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        assertNull(received);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payResultReachesListener() {
        PayResp sent = new PayResp();
        sent.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        sent.prepayId = "prepay-1";
        Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(sent, WXPayEntryActivity.class)).create().get();
        // The response was sent with ERR_USER_CANCEL, and -2 is expected after the bundle round
        // trip.
        assertEquals(-2, ((PayResp) received).errCode);
        assertTrue(activity.isFinishing());
    }
}
