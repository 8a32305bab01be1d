/*
 * Receives result callbacks from the WeChat SDK and relays each one as a broadcast limited to this
 * app's package. onCreate and onNewIntent both pass their intent to IWXAPI.handleIntent, which
 * calls onResp. onResp packs the outcome into extras, sends them, logs the error code and then
 * finishes the activity.
 */
package com.torredex.zv100.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from Util and must match the one registered with WeChat for the SDK to
        // accept the intent.
        String appId = Util.getAppId(getApplicationContext());
        api = WXAPIFactory.createWXAPI(this, appId, false);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so getIntent() returns the latest callback when
        // this activity instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        Intent it = new Intent();
        it.putExtra("errCode", resp.errCode);
        it.putExtra("type", resp.getType());
        it.putExtra("msg", resp.errStr);
        // Only login (SendAuth) responses carry an authorization code, so the "code" extra is
        // present only for them.
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            SendAuth.Resp sendResp = (SendAuth.Resp)resp;
            it.putExtra("code", sendResp.code);
        }
        // Receivers listen for the package name plus ".weixinshare", and setPackage keeps the
        // broadcast inside this app.
        it.setAction(this.getPackageName()+".weixinshare");
        it.setPackage(this.getPackageName());
        sendBroadcast(it);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:// 授权被拒绝
                Log.v(TAG, "发送被拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
                Log.v(TAG, "发送取消");
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.v(TAG, "发送成功");
                break;
            default:
                Log.v(TAG, "发送返回");
                break;
        }
        this.finish();
    }
}
