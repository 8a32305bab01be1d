// Stand-in for the Sobot chat SDK (not served by any registry here): the goods card shown in a chat.
// Keeps what each setter is given under the value's name; toString shows them all.
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ConsultingContent implements Serializable {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public void setSobotGoodsTitle(String sobotGoodsTitle) { values.put("sobotGoodsTitle", sobotGoodsTitle); }
    public void setSobotGoodsLable(String sobotGoodsLable) { values.put("sobotGoodsLable", sobotGoodsLable); }
    public void setSobotGoodsDescribe(String sobotGoodsDescribe) { values.put("sobotGoodsDescribe", sobotGoodsDescribe); }
    public void setSobotGoodsImgUrl(String sobotGoodsImgUrl) { values.put("sobotGoodsImgUrl", sobotGoodsImgUrl); }
    public void setSobotGoodsFromUrl(String sobotGoodsFromUrl) { values.put("sobotGoodsFromUrl", sobotGoodsFromUrl); }

    @Override
    public String toString() {
        return values.toString();
    }
}
