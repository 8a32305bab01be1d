/*
 * Tests WXEntryActivity by building the intent WeChat would send, using the OpenSDK's
 * MMessageActV2.send, and taking that intent from Robolectric's queue of started activities to
 * launch the activity. The tests then check the one broadcast the activity sends for each
 * response: action, target package, and the extras errCode, msg, code and type. The first test
 * also checks that the activity finishes. The helpers are public so that HostExample can replay
 * the same steps.
 */
package com.torredex.zv100.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** Sends resp the way the WeChat app does; returns the intent that starts WXEntryActivity. */
    public static Intent fromWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target package and class name the activity that send starts.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        // toBundle writes the response fields into the bundle that the activity reads back.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        // Robolectric records the started activity instead of launching it, and this call removes
        // it from that queue.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A login response; code may be null, as the denied case below passes.
     */
    public static SendAuth.Resp login(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    /**
     * Robolectric keeps every broadcast the application sends, in order, and each test starts with
     * a new application, so indexes start at 0.
     */
    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void loginResultIsBroadcastToOwnPackageThenActivityFinishes() {
        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(login(0, "c0de"))).create();

        // create() is enough: the activity handles the intent during onCreate and broadcasts
        // exactly once.
        assertEquals(1, broadcasts().size());
        Intent result = broadcasts().get(0);
        assertEquals("com.torredex.zv100.weixinshare", result.getAction());
        assertEquals("com.torredex.zv100", result.getPackage());
        // type is 1 for a login response and 2 for a share response.
        assertEquals("Bundle[{errCode=0, msg=null, code=c0de, type=1}]", result.getExtras().toString());
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void shareResultHasNoCodeAndANewIntentIsBroadcastToo() {
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(share)).create();
        assertEquals(2, broadcasts().get(0).getIntExtra("type", 0));
        // A share broadcast has no code extra at all, not one set to null.
        assertFalse(broadcasts().get(0).hasExtra("code"));

        // newIntent hands a second response to the same activity, which broadcasts again, so this
        // result sits at index 1.
        entry.newIntent(fromWeChat(login(BaseResp.ErrCode.ERR_AUTH_DENIED, null)));
        assertEquals(BaseResp.ErrCode.ERR_AUTH_DENIED, broadcasts().get(1).getIntExtra("errCode", 0));
    }
}
