/*
 * Receives WeChat SDK callbacks. Each incoming intent, at creation or arriving later, goes to
 * handleIntent, which dispatches to onReq or onResp. The activity finishes when the intent is not
 * handled, or after either callback. A successful SendAuth response is exchanged through
 * WxSignIn.byCode for the account ids, nickname and avatar, and these are written to MyPreference
 * together with a success flag.
 */
package com.lorberio.tastinventory.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorberio.tastinventory.db.MyPreference;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.signin.WxSignIn;

/**
 * 微信回调页：收到登录授权结果后，用 code 换取 openid/unionid、昵称和头像存入偏好并关闭，
 * LoginActivity.onResume 读到 wxLoginIsCallbackSucc 后调用 loginByWx 登录。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, because the running activity
        // is reused here instead of being recreated.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 只处理授权成功；取消、拒绝等直接关闭
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            WxSignIn signIn = WxSignIn.byCode("YOUR_WECHAT_APP_ID", ((SendAuth.Resp) baseResp).code);
            MyPreference.getInstance(this).setWxOpenid(signIn.openid);
            MyPreference.getInstance(this).setWxUnionid(signIn.unionid);
            MyPreference.getInstance(this).setNickName(signIn.nickname);
            MyPreference.getInstance(this).setAvatar(signIn.headimgurl);
            // The flag is written last, after the four profile values, so a reader that sees it
            // set finds those values already stored.
            MyPreference.getInstance(this).setWxLoginIsCallbackSucc(true);
        }
        finish();
    }
}
