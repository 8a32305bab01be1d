// Stand-in for the Sobot chat SDK (not served by any registry here): its settings are kept per context in
// SharedPreferences, and a chat is opened by starting an activity intent with the Information; the chat screen
// and its server are not rebuilt.
package com.sobot.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public class SobotApi {
    public static final String SETTINGS = "sobot_settings";
    public static final String ACTION_CHAT = "com.sobot.chat.OPEN_CHAT";

    private static SharedPreferences.Editor settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit();
    }

    public static void setEvaluationCompletedExit(Context context, boolean exit) {
        settings(context).putBoolean("evaluationCompletedExit", exit).apply();
    }

    public static void setNotificationFlag(Context context, boolean show, int smallIcon, int largeIcon) {
        settings(context).putBoolean("notificationFlag", show)
                .putInt("notificationSmallIcon", smallIcon).putInt("notificationLargeIcon", largeIcon).apply();
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content) {
        settings(context).putInt("chatTitleDisplayMode", mode.getValue())
                .putString("chatTitleDisplayContent", content).apply();
    }

    public static void hideHistoryMsg(Context context, long time) {
        settings(context).putLong("hideHistoryMsgTime", time).apply();
    }

    public static void startSobotChat(Context context, Information info) {
        context.startActivity(new Intent(ACTION_CHAT).putExtra("info", info));
    }
}
