/*
 * UMinit sets up the Umeng SDK in three calls. It first calls UMConfigure.init with a fixed app
 * key, the "Umeng" channel, the phone device type and an empty push secret. It then turns on
 * process events and sets automatic page collection. Nothing else in the class touches the handler
 * or the action constant.
 */
package com.lorberio.tastinventory.thirdsdk;

import android.content.Context;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.lorberio.tastinventory.TaskApplication;

//第三方插件初始化类
public class UmInitConfig {

    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";

    /**
     * The log tag comes from TaskApplication's class name, not from this class.
     */
    private static final String TAG = TaskApplication.class.getName();

    //友盟AppKey
    private static final String umengKey = "YOUR_UMENG_APP_KEY";
    //渠道名称
    private static final String channel = "Umeng";
    private Handler handler;

    public void UMinit(Context context){
        //注册友盟统计
        /**
         * 初始化Umeng相关配置,参数分别是上下文(context),AppKey,Channel,设备类型,推送密钥
         */
        UMConfigure.init(context, umengKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setProcessEvent(true);
        //开启SDK提供的自动化页面采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

}
