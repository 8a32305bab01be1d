/*
 * Runs the whole flow once as a Robolectric test and prints each step, reading its input from
 * system properties: params, unread, errCode, code and wx. It starts the chat and prints what the
 * script callback receives, the chat's Information and the stored settings. It then sends each
 * unread count, and finally builds a WeChat response, lets WXEntryActivity receive it, and prints
 * the broadcasts it sends and whether it finished.
 */
package com.torredex.zv100;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrobex.sobot.ZhiChiSobotModule;
import com.dorrobex.sobot.ZhiChiSobotModuleTest;
import com.sobot.chat.SobotApi;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.torredex.zv100.wxapi.WXEntryActivity;
import com.torredex.zv100.wxapi.WXEntryActivityTest;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start example: plays the page script, the chat SDK and the WeChat app on input from the command line. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView webView = new UZWebView(page);
        // JSONObject accepts the relaxed form with unquoted keys and single quotes; text that does
        // not parse throws JSONException and fails the run.
        JSONObject params = new JSONObject(System.getProperty("params", "{appkey:'demo', userId:'u1', titleValueType:1}"));
        new ZhiChiSobotModule(webView).jsmethod_startZhiChiSobot(new UZModuleContext(webView, params,
                (ret, keep) -> System.out.println("script callback: " + ret)));
        System.out.println("chat started: " + shadowOf(page).getNextStartedActivity().getSerializableExtra("info"));
        System.out.println("settings: " + page.getSharedPreferences(SobotApi.SETTINGS, 0).getAll());

        // With the default "2,0,5", the callback prints buttonIndex 2 and then 5; the 0 prints
        // nothing. A non-number entry throws NumberFormatException.
        for (String count : System.getProperty("unread", "2,0,5").split(",")) {
            System.out.println("unread count " + count);
            ZhiChiSobotModuleTest.unread(page, Integer.parseInt(count));
        }

        // Integer.getInteger returns 0 when errCode is missing or not a number.
        int errCode = Integer.getInteger("errCode", 0);
        BaseResp resp = WXEntryActivityTest.login(errCode, System.getProperty("code", "sample-code"));
        // With wx=share, a share response with the same errCode replaces the login response, so
        // the code property is not used.
        if ("share".equals(System.getProperty("wx"))) {
            resp = new SendMessageToWX.Resp();
            resp.errCode = errCode;
        }
        // Clearing first leaves only the broadcasts sent by WXEntryActivity in the list printed
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.fromWeChat(resp)).create().get();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            System.out.println("broadcast " + sent.getAction() + " to " + sent.getPackage() + ": " + sent.getExtras());
        }
        System.out.println("WXEntryActivity finished: " + entry.isFinishing());
    }
}
