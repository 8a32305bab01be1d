/*
 * Drives ZhiChiSobotModule through its script entry point on a Robolectric activity, then checks
 * what it leaves behind. That is the chat intent started on the page, its Information extra as
 * text, and the values the SDK settings calls wrote to SharedPreferences. Unread counts are sent
 * as broadcasts, and the main looper is idled so the module's receiver has answered before the
 * asserts run. JUnit makes a new instance for each test, so every test gets its own activity, web
 * view and module.
 */
package com.dorrobex.sobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sobot.chat.SobotApi;
import com.uzmap.pkg.any.R;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZhiChiSobotModuleTest {
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    private final UZWebView webView = new UZWebView(page);
    private final ZhiChiSobotModule module = new ZhiChiSobotModule(webView);

    /** Calls startZhiChiSobot as the page script does; returns what reaches the script's callback. */
    private List<String> call(String args) throws Exception {
        List<String> received = new ArrayList<>();
        // The list is returned at once, but later unread broadcasts still append to it through
        // this callback, which is how the unread test sees results that arrive after the call.
        module.jsmethod_startZhiChiSobot(new UZModuleContext(webView, new JSONObject(args),
                (ret, keep) -> received.add(ret.toString())));
        return received;
    }

    /** The Information of the chat that the last call started. */
    private String startedChat() {
        // Robolectric removes the intent it returns, so each started chat can be read only once.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(SobotApi.ACTION_CHAT, chat.getAction());
        // The text comes from the Information stub's map, whose entries keep the order the module
        // first called each setter in, so the asserts below depend on that order.
        return chat.getSerializableExtra("info").toString();
    }

    private Map<String, ?> settings() {
        // getAll gives values boxed as they were put: putInt gives Integer and putLong gives Long,
        // which is why the asserts compare with 1 and with 3600L.
        return page.getSharedPreferences(SobotApi.SETTINGS, 0).getAll();
    }

    /** Sends an unread count the way the chat SDK does. */
    public static void unread(Activity page, int count) {
        page.sendBroadcast(new Intent("sobot_unreadCountBrocast").putExtra("noReadCount", count));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsChatWithScriptArgumentsAndSettings() throws Exception {
        call("{appkey:'k1', userId:'u7', customInfo:'{\"vip\":\"1\"}', goodsTitle:'Shoes', goodsFromUrl:'http://s/1',"
                + " titleValueType:1, show_history_ruler:'3600'}");

        String info = startedChat();
        // Missing arguments still appear: receptionistId and robotCode as empty strings and
        // tranReceptionistFlag as 0.
        assertTrue(info, info.startsWith("{appkey=k1, receptionistId=, tranReceptionistFlag=0, robotCode=, uid=u7,"));
        assertTrue(info, info.contains("customInfo={vip=1}"));
        assertTrue(info, info.contains("consultingContent={sobotGoodsTitle=Shoes,"));
        assertTrue(info, info.contains("useVoice=true, useRobotVoice=false"));
        assertEquals(1, settings().get("chatTitleDisplayMode"));
        // show_history_ruler is passed as the string '3600' and ends up stored as the long 3600.
        assertEquals(3600L, settings().get("hideHistoryMsgTime"));
        assertEquals(R.drawable.sobot_progressbar_circle_loading, settings().get("notificationSmallIcon"));
        assertEquals(R.drawable.sobot_post_category_checkbox_selector, settings().get("notificationLargeIcon"));
    }

    @Test
    public void rulesForGoodsCardCustomInfoTitleModeAndHistory() throws Exception {
        // A goods title without goodsFromUrl leaves consultingContent null, and the broken JSON
        // '{vip' gives an empty customInfo map instead of failing the call.
        call("{goodsTitle:'Shoes', customInfo:'{vip', titleValueType:2}");
        String info = startedChat();
        assertTrue(info, info.contains("consultingContent=null"));
        assertTrue(info, info.contains("customInfo={}"));
        assertEquals(2, settings().get("chatTitleDisplayMode"));
        // With no show_history_ruler the stored time is 0L.
        assertEquals(0L, settings().get("hideHistoryMsgTime"));

        call("{titleValueType:7}");
        // titleValueType 7 matches no mode, so the Default value 0 is stored.
        assertEquals(0, settings().get("chatTitleDisplayMode"));
    }

    @Test
    public void unreadCountsReachTheLatestCallerOnly() throws Exception {
        List<String> first = call("{}");
        unread(page, 3);
        unread(page, 0);
        // The count of 0 produced no callback, so only {"buttonIndex":3} arrived.
        assertEquals(List.of("{\"buttonIndex\":3}"), first);

        List<String> second = call("{}");
        unread(page, 5);
        // After the second call, 5 went only to the second callback; the first list still holds
        // one entry.
        assertEquals(1, first.size());
        module.onClean();
        // After onClean, the count of 4 reaches neither callback.
        unread(page, 4);
        assertEquals(List.of("{\"buttonIndex\":5}"), second);
    }
}
