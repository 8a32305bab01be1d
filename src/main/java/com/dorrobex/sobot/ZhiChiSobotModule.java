/*
 * Bridges a script page to the Sobot customer-service chat. jsmethod_startZhiChiSobot reads the
 * call's parameters, parses two JSON strings into maps with json2map, fills an Information object,
 * applies global SobotApi settings and opens the chat. On the first call it also registers
 * UnreadCountReceiver, which sends positive unread-message counts back through the most recently
 * stored UZModuleContext. onClean unregisters that receiver when the page closes.
 */
package com.dorrobex.sobot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.ConsultingContent;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.utils.LogUtils;
import com.uzmap.pkg.any.R;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiChiSobotModule extends UZModule {
    private UZModuleContext myModuleContext;

    public ZhiChiSobotModule(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_startZhiChiSobot(UZModuleContext moduleContext) {

        // Kept so UnreadCountReceiver can answer later; each call replaces it, so unread counts go
        // only to the most recent caller.
        this.myModuleContext = moduleContext;

        // Each parameter is read by name from the script call. The boolean options isOpenRecord,
        // isShowEvaluate and showNotification default to true when absent, while the other
        // booleans default to false.
        String appKey = moduleContext.optString("appkey");
        String receptionistId = moduleContext.optString("receptionistId");//客服ID
        int tranReceptionistFlag = moduleContext.optInt("tranReceptionistFlag");//转人工客服ID生效标记
        String robotId = moduleContext.optString("robotId");//机器人ID
        String uid = moduleContext.optString("userId");//用户ID
        String nickName = moduleContext.optString("nickName");//用户昵称
        String phone = moduleContext.optString("phone");//手机号
        String email = moduleContext.optString("email");//用户邮箱
        String qq = moduleContext.optString("qqNumber");//QQ号
        String avatarUrl = moduleContext.optString("avatarUrl");//用户头像地址
        String visitUrl = moduleContext.optString("sourceURL");//访客来源url
        String visitTitle = moduleContext.optString("sourceTitle");//访客来源标题
        int initModelType = moduleContext.optInt("serviceMode");//接待模式
        String remark = moduleContext.optString("userRemark");//备注信息
        // The JSON text is turned into a map by json2map, so a missing or malformed value becomes
        // an empty map rather than an error.
        String customInfoJson = moduleContext.optString("customInfo");//自定义JSON格式{"vip": "1"}
        HashMap<String, String> customInfo = json2map(customInfoJson);
        String skillSetId = moduleContext.optString("skillSetId");//技能组ID  指定技能组
        String skillSetName = moduleContext.optString("skillSetName");//技能组名称
        String sobotGoodsTitle = moduleContext.optString("goodsTitle");  //商品标题
        String sobotGoodsLable = moduleContext.optString("goodsLabel");  //商品标签
        String sobotGoodsDescribe = moduleContext.optString("goodsDesc"); //商品描述
        String sobotGoodsImgUrl = moduleContext.optString("goodsImage");  //商品图片
        String sobotGoodsFromUrl = moduleContext.optString("goodsFromUrl");  //商品来源链接
        boolean isUseVoice = moduleContext.optBoolean("isOpenRecord", true); //是否开启语音
        boolean isUseRobotVoice = moduleContext.optBoolean("isUseRobotVoice", false);
        boolean isCloseAfterEvaluation = moduleContext.optBoolean("isCloseAfterEvaluation", false); //评价完成后关闭会话页面
        boolean isShowTansfer = moduleContext.optBoolean("isShowTansfer", false);  //转人工按钮显示控制
        int artificialIntelligenceNum = moduleContext.optInt("artificialIntelligenceNum"); //机器人多少次没帮助后转人工
        String color = moduleContext.optString("themeColor");
        int titleImgId = moduleContext.optInt("titleImgId"); //title图片ID
        boolean isShowEvaluate = moduleContext.optBoolean("isShowEvaluate", true); //评价按钮
        boolean showNotification = moduleContext.optBoolean("showNotification", true); //是否显示通知栏
        int titleValueType = moduleContext.optInt("titleValueType"); //title标题显示方式
        String titleValue = moduleContext.optString("titleValue");
        String show_history_ruler = moduleContext.optString("show_history_ruler");
        String customerF = moduleContext.optString("customerFields");
        HashMap<String, String> customerFields = json2map(customerF);
        // This is a static flag in the SDK, so turning it off silences Sobot debug logging for the
        // whole process, not just this chat.
        LogUtils.isDebug = false;
        Information info = new Information();
        info.setAppkey(appKey);
        info.setReceptionistId(receptionistId);
        info.setTranReceptionistFlag(tranReceptionistFlag);
        info.setRobotCode(robotId);
        info.setUid(uid);
        info.setUname(nickName);
        info.setTel(phone);
        info.setEmail(email);
        info.setQq(qq);
        info.setFace(avatarUrl);
        info.setVisitUrl(visitUrl);
        info.setVisitTitle(visitTitle);
        info.setInitModeType(initModelType);
        info.setRemark(remark);
        info.setCustomInfo(customInfo);
        info.setSkillSetId(skillSetId);
        info.setSkillSetName(skillSetName);

        ConsultingContent consultingContent = new ConsultingContent();
        consultingContent.setSobotGoodsTitle(sobotGoodsTitle);
        consultingContent.setSobotGoodsLable(sobotGoodsLable);
        consultingContent.setSobotGoodsDescribe(sobotGoodsDescribe);
        consultingContent.setSobotGoodsImgUrl(sobotGoodsImgUrl);
        consultingContent.setSobotGoodsFromUrl(sobotGoodsFromUrl);

        // The goods card is sent only when both the title and the source link are non-empty. For
        // example, a title of "Shoes" with an empty goodsFromUrl sends no card, and label,
        // description and image are then ignored.
        if (!TextUtils.isEmpty(sobotGoodsTitle) && !TextUtils.isEmpty(sobotGoodsFromUrl)) {
            //商品标题和链接都不为空
            info.setConsultingContent(consultingContent);
        } else {
            info.setConsultingContent(null);
        }
        info.setUseVoice(isUseVoice);
        info.setUseRobotVoice(isUseRobotVoice);

        // This setting and the ones made later through SobotApi are stored on the SDK by context,
        // not on info, so they also persist for later chats.
        SobotApi.setEvaluationCompletedExit(getContext(), isCloseAfterEvaluation);

        info.setArtificialIntelligence(isShowTansfer);
        info.setArtificialIntelligenceNum(artificialIntelligenceNum);
        info.setColor(color);
        info.setTitleImgId(titleImgId);
        info.setShowSatisfaction(isShowEvaluate);
        // The two drawable resources are passed to the notification setting together with the
        // on/off flag.
        SobotApi.setNotificationFlag(getContext(), showNotification, R.drawable.sobot_progressbar_circle_loading, R.drawable.sobot_post_category_checkbox_selector);

        info.setCustomerFields(customerFields);

        // One receiver instance is reused across calls; it is registered only on the first call.
        if (receiver == null) {
            receiver = new UnreadCountReceiver();
            IntentFilter filter = new IntentFilter();
            // 未读消息的广播
            filter.addAction("sobot_unreadCountBrocast");
            moduleContext.getContext().registerReceiver(receiver, filter);
        }

        // titleValueType is mapped to an enum by getSobotChatTitleDisplayMode, and titleValue
        // supplies the text shown in the title.
        SobotApi.setChatTitleDisplayMode(getContext(), getSobotChatTitleDisplayMode(titleValueType), titleValue);
        // 隐藏历史消息的时间范围，为空时传0
        SobotApi.hideHistoryMsg(getContext(), TextUtils.isEmpty(show_history_ruler) ? 0L : Long.parseLong(show_history_ruler));
        // This is called last, once info and every SobotApi setting above are in place.
        SobotApi.startSobotChat(getContext(), info);
    }

    /**
     * The int is compared with each mode's getValue(). Any number that matches neither
     * ShowFixedText nor ShowCompanyName, including an absent parameter, falls back to Default.
     */
    private SobotChatTitleDisplayMode getSobotChatTitleDisplayMode(int num) {
        if (SobotChatTitleDisplayMode.ShowFixedText.getValue() == num) {
            return SobotChatTitleDisplayMode.ShowFixedText;
        }
        if (SobotChatTitleDisplayMode.ShowCompanyName.getValue() == num) {
            return SobotChatTitleDisplayMode.ShowCompanyName;
        }
        return SobotChatTitleDisplayMode.Default;
    }

    /**
     * Builds a flat String map from a JSON object's top-level keys. For example, {"vip": "1"}
     * gives vip -> "1", and a nested value is stored as its string form. Null or empty input
     * returns an empty map, and a parse error prints the stack trace and also returns an empty
     * map.
     */
    private HashMap<String, String> json2map(String s) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            if (!TextUtils.isEmpty(s)) {
                JSONObject jb = new JSONObject(s);
                if (jb != null) {
                    Iterator<String> it = jb.keys();
                    // 遍历jsonObject数据，添加到Map对象
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = jb.getString(key);
                        map.put(key, value);
                    }
                    return map;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * This stays null until the first start call and is reset to null by onClean. That null check
     * is what stops the receiver being registered twice.
     */
    private UnreadCountReceiver receiver;

    /**
     * Called by the engine when the page closes; a later call registers the receiver again.
     */
    @Override
    protected void onClean() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Last unread count received; read only inside UnreadCountReceiver.
     */
    int unreadCount = 0;

    class UnreadCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A broadcast without the noReadCount extra reads as 0 and is ignored, so the
                // script sees only positive counts.
                unreadCount = intent.getIntExtra("noReadCount", 0);
                if (unreadCount > 0) {
                    JSONObject ret = new JSONObject();
                    // The count is reported under the key "buttonIndex" through the context saved
                    // by the latest start call.
                    ret.put("buttonIndex", unreadCount);
                    myModuleContext.success(ret, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
