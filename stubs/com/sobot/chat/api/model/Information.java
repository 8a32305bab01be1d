// Stand-in for the Sobot chat SDK (not served by any registry here): what a chat is opened with.
// Keeps what each setter is given under the value's name; toString shows them all.
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records a chat's opening settings for SobotApi.startSobotChat to pass on. Each setter stores its
 * argument in one insertion-ordered map, under the setter's own value name. Setting the same value
 * again replaces the stored one but keeps its first position. The stub has no getters, so toString
 * is the only way to read the settings back.
 */
public class Information implements Serializable {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public void setAppkey(String appkey) { values.put("appkey", appkey); }
    public void setReceptionistId(String receptionistId) { values.put("receptionistId", receptionistId); }
    public void setTranReceptionistFlag(int tranReceptionistFlag) { values.put("tranReceptionistFlag", tranReceptionistFlag); }
    public void setRobotCode(String robotCode) { values.put("robotCode", robotCode); }
    public void setUid(String uid) { values.put("uid", uid); }
    public void setUname(String uname) { values.put("uname", uname); }
    public void setTel(String tel) { values.put("tel", tel); }
    public void setEmail(String email) { values.put("email", email); }
    public void setQq(String qq) { values.put("qq", qq); }
    public void setFace(String face) { values.put("face", face); }
    public void setVisitUrl(String visitUrl) { values.put("visitUrl", visitUrl); }
    public void setVisitTitle(String visitTitle) { values.put("visitTitle", visitTitle); }
    public void setInitModeType(int initModeType) { values.put("initModeType", initModeType); }
    public void setRemark(String remark) { values.put("remark", remark); }
    public void setCustomInfo(Map<String, String> customInfo) { values.put("customInfo", customInfo); }
    public void setSkillSetId(String skillSetId) { values.put("skillSetId", skillSetId); }
    public void setSkillSetName(String skillSetName) { values.put("skillSetName", skillSetName); }
    public void setConsultingContent(ConsultingContent consultingContent) { values.put("consultingContent", consultingContent); }
    public void setUseVoice(boolean useVoice) { values.put("useVoice", useVoice); }
    public void setUseRobotVoice(boolean useRobotVoice) { values.put("useRobotVoice", useRobotVoice); }
    public void setArtificialIntelligence(boolean artificialIntelligence) { values.put("artificialIntelligence", artificialIntelligence); }
    public void setArtificialIntelligenceNum(int artificialIntelligenceNum) { values.put("artificialIntelligenceNum", artificialIntelligenceNum); }
    public void setColor(String color) { values.put("color", color); }
    public void setTitleImgId(int titleImgId) { values.put("titleImgId", titleImgId); }
    public void setShowSatisfaction(boolean showSatisfaction) { values.put("showSatisfaction", showSatisfaction); }
    public void setCustomerFields(Map<String, String> customerFields) { values.put("customerFields", customerFields); }

    @Override
    public String toString() {
        return values.toString();
    }
}
