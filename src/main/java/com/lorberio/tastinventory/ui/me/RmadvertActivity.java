/*
 * Lets the user pick one of four ad-removal plans and pay for it through WeChat, which the
 * toolbar, tile and button views bound by RmadvertActivity_ViewBinding make possible. Each tile
 * click rewrites the shared price, bodyTag and vperiod fields and moves the red highlight. The pay
 * button reads those fields to build an OrderAddParam and hands it to HttpMeUtil.orderAdd together
 * with the IWXAPI created in initData. Each time the screen resumes with the submitted-pay
 * preference set, the user's pay info is fetched again. A separate READ_PHONE_STATE permission
 * result, once granted, posts the device id to the bind-device endpoint and saves it locally on
 * success.
 */
package com.lorberio.tastinventory.ui.me;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.OkGoResponse;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.me.handle.HttpMeUtil;
import com.lorberio.tastinventory.ui.me.handle.OrderAddParam;
import com.lorberio.tastinventory.util.AppUtil;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RmadvertActivity extends BaseActivity {

    /**
     * Request code that onRequestPermissionsResult matches to decide whether a result belongs to
     * the phone-state request and so triggers bindDevice.
     */
    public static final int READ_PHONE_STATE = 1;

    private IWXAPI api;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ly_half)
    LinearLayout lyHalf;
    @BindView(R.id.ly_one)
    LinearLayout lyOne;
    @BindView(R.id.ly_two)
    LinearLayout lyTwo;
    @BindView(R.id.ly_three)
    LinearLayout lyThree;
    @BindView(R.id.btn_wxpay)
    Button btnWxpay;

    /**
     * Order period start and end, both formatted as yyyyMMddHHmmss when the pay button is pressed.
     */
    String starttime;
    String endtime;

    /**
     * Plan price sent with the order; the tile click cases keep it in step with bodyTag and
     * vperiod.
     */
    double price = 0.0;
    String bodyTag = "半年";

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_rmadvert;
    }

    @Override
    protected String initTitle() {
        return "去广告";
    }

    @Override
    protected void initData() {
        super.initData();
        // The WeChat API must be created and registered here, before any pay click, because
        // onClick passes this instance to HttpMeUtil.orderAdd.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Preselects the half-year tile so the price and highlight match the field defaults
        // vperiod "6" and bodyTag "半年".
        price = 600.0;
        lyHalf.setBackgroundResource(R.drawable.list_bg_4side_radius_red_normal);
        lyOne.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
        lyTwo.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
        lyThree.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself handles every click, so onClick must list each of these view ids.
        lyHalf.setOnClickListener(this);
        lyOne.setOnClickListener(this);
        lyTwo.setOnClickListener(this);
        lyThree.setOnClickListener(this);
        btnWxpay.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the stored preference says a payment was submitted, the user's pay info is queried
        // again on every resume.
        if (MyPreference.getInstance(getContext()).isSubmitPay()) {
            HttpMeUtil.getUserPayInfo(this, null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_wxpay:
                // The start time is the current moment in yyyyMMddHHmmss form, and the end time is
                // that value moved ahead by the selected number of months.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date curDate = new Date();
                starttime = simpleDateFormat.format(curDate);
                // vperiod is always one of "6", "12", "24" or "36" from the tile cases or its
                // default, so parsing succeeds; after picking the one-year tile, month is 12.
                int month = Integer.parseInt(vperiod);
                endtime = DateUtil.getAfterMonth(starttime, month);

                OrderAddParam param = new OrderAddParam();
                param.setUid(MyPreference.getInstance(getContext()).getUid());
                param.setPayType("1");
                param.setPrice(price);
                param.setProductType("1");
                param.setVperiod(vperiod);
                param.setStartTime(starttime);
                param.setEndTime(endtime);
                // The order body joins the fixed prefix with the chosen plan label, for example
                // "去广告套餐两年" after the two-year tile.
                param.setBodyTag("去广告套餐" + bodyTag);

                HttpMeUtil.orderAdd(getBaseActivity(), param, api);
                break;
            // Each tile case sets price, label and month count together and paints only its own
            // tile red, leaving the other three in the theme colour.
            case R.id.ly_half:
                price = 600.0;
                bodyTag = "半年";
                vperiod = "6";
                lyHalf.setBackgroundResource(R.drawable.list_bg_4side_radius_red_normal);
                lyOne.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                lyTwo.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                lyThree.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                break;
            case R.id.ly_one:
                price = 1000.0;
                bodyTag = "一年";
                vperiod = "12";
                lyHalf.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                lyOne.setBackgroundResource(R.drawable.list_bg_4side_radius_red_normal);
                lyTwo.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                lyThree.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                break;
            case R.id.ly_two:
                price = 1800.0;
                bodyTag = "两年";
                vperiod = "24";
                lyHalf.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                lyOne.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                lyTwo.setBackgroundResource(R.drawable.list_bg_4side_radius_red_normal);
                lyThree.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                break;
            case R.id.ly_three:
                price = 2600.0;
                bodyTag = "三年";
                vperiod = "36";
                lyHalf.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                lyOne.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                lyTwo.setBackgroundResource(R.drawable.list_bg_4side_radius_themecolor_normal);
                lyThree.setBackgroundResource(R.drawable.list_bg_4side_radius_red_normal);
                break;
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to type, or returns that time alone when type is
        // null, so calls made a millisecond apart produce different strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Month count of the selected plan as a string; it is parsed to an int for the end date and
     * also sent as it is.
     */
    String vperiod = "6";

    private int mTargetScene = 0;

    /**
     * for request permission
     */
    private boolean permissionGranted() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case READ_PHONE_STATE:
                // Binding happens only when the result array is non-empty and its first entry is
                // granted; otherwise the user is told that removing ads needs the device bound.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Checks the permission once more and returns without binding if it is not
                    // reported as granted.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    bindDevice();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "去广告需要绑定设备哦", Toast.LENGTH_SHORT).show();
                }
                break;
            // Request codes other than the phone-state one go to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    void bindDevice() {
        // The loading popup stays up until onSuccess dismisses it.
        loadingPopup.show();
        // Posts the user id and the device id without caching, tagged with this activity.
        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/binddevice")//
                .tag(this)//
                .cacheKey("cachePostKey")//
                .cacheMode(CacheMode.NO_CACHE)//
                .params("userId", MyPreference.getInstance(this.getContext()).getUid())//
                .params("imei", AppUtil.getDeviceId(this.getContext()))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("api", response.body());
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);

                        // A response code of 0 means success, and the same device id is then
                        // stored as the imei preference; any other code shows the server's
                        // message.
                        if (okGoResponse.getCode() == 0) {
                            MyPreference.getInstance(getContext()).setImei(AppUtil.getDeviceId(RmadvertActivity.this.getContext()));
                        } else {
                            showToast(okGoResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or HTTP failures go to the shared handleOkGoError.
                        handleOkGoError(response);
                    }
                });
    }

}
