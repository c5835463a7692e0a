/*
 * Runs the login screen, which offers three ways in. Password login trims and length-checks the
 * two fields, then login() posts them with a device id and, on a zero response code, copies the
 * returned user into MyPreference and closes the screen. WeChat login sends an auth request
 * through the SDK, and onResume starts HttpMeUtil.loginByWx with stored WeChat details whenever
 * the stored callback flag is true. Password reset chains two popups: the email popup calls
 * onPopSave, which mails a locally generated code and opens the update popup holding that code,
 * whose onPopSaveP posts the new password for the user id that onPopSave stored.
 */
package com.lorberio.tastinventory.ui.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.OkGoResponse;
import com.lorberio.tastinventory.bean.User;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.me.handle.HttpMeUtil;
import com.lorberio.tastinventory.util.ActivityUtil;
import com.lorberio.tastinventory.util.AppUtil;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.StatusBarUtils;
import com.lorberio.tastinventory.util.StringUtil;

import java.security.SecureRandom;

/**
 * Implements both popup listener interfaces so each popup reports back here: onPopSave receives
 * the email, onPopSaveP the new password.
 */
public class LoginActivity extends BaseActivity implements LoginForgetPwdSendEmailPop.onPopSaveListener,
        LoginForgetPwdUpdatePwdPop.onPopSaveListener {

    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.ly_agree)
    LinearLayout lyAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_forgetpwd)
    TextView tvForgetPwd;
    private String email = "";
    /**
     * Six-digit code from the last onPopSave call; the same string is handed to the update popup,
     * which compares the user's entry against it.
     */
    private String code = "";
    public static final int READ_PHONE_STATE = 1;
    /**
     * Trimmed credentials are kept as fields because login() reads them instead of taking
     * parameters, both after a click and from the permission result callback.
     */
    String userName;
    String pwd;
    String imei;
    /**
     * Created and registered in initView; onClick uses it to send the WeChat auth request, so
     * initView must have run first.
     */
    private IWXAPI api;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        isHaveStatusBar = false;
        isHaveTitle = false;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBar(this);

        // The agreement row and its links appear only when Constants.is360 is set; the same flag
        // makes onClick require the checkbox before either login path.
        if (Constants.is360) {
            lyAgree.setVisibility(View.VISIBLE);
            setAgree();
        }
        // Resets the stored WeChat callback flag; onResume starts a WeChat login only while this
        // flag reads true.
        MyPreference.getInstance(getContext()).setWxLoginIsCallbackSucc(false);

        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including when the screen comes back to the front after the
        // auth request; the details passed on are whatever MyPreference holds for unionid, openid,
        // nickname and avatar.
        if (MyPreference.getInstance(getContext()).isWxLoginIsCallbackSucc()) {
            HttpMeUtil.loginByWx(getBaseActivity(),
                    null,
                    MyPreference.getInstance(getContext()).getWxUnionid(),
                    MyPreference.getInstance(getContext()).getWxOpenid(),
                    MyPreference.getInstance(getContext()).getNickName(),
                    MyPreference.getInstance(getContext()).getAvatar());
        }

    }

    @Override
    protected void initData() {
        super.initData();

        // Prefills the last stored user name, which both login() and the reset flow write.
        etUserName.setText(MyPreference.getInstance(getContext()).getUserName());

    }

    @Override
    protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        ivLoginWx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_forgetpwd: {//获取验证码
                // Opens the email popup with this activity as listener, so a valid email comes
                // back through onPopSave.
                LoginForgetPwdSendEmailPop pop = new LoginForgetPwdSendEmailPop(LoginActivity.this);
                pop.setOnPopSaveListener(LoginActivity.this);
                new XPopup.Builder(getContext()).autoOpenSoftInput(false)
                        .asCustom(pop)
                        .show();
            }
            break;
            case R.id.btn_login:
                // When the agreement row is shown, login stops here until the box is ticked.
                if (Constants.is360) {
                    if (!cb.isChecked()) {
                        showToast("请先阅读并同意用户协议和隐私政策~");
                        return;
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

                // Trimming happens before the length checks, so "  abc " becomes "abc", length 3,
                // and is rejected by the 4–18 rule.
                userName = etUserName.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();

                if (!StringUtil.isNotEmpty(userName)) {
                    showToast("请输入用户名");
                    return;
                }
                // Both bounds are inclusive: 4 and 18 characters pass, 3 and 19 fail; the password
                // rule below works the same way with 6 and 18.
                if (!(userName.length() >= 4 && userName.length() <= 18)) {
                    showToast("用户名长度必须为4~18位");
                    return;
                }
                if (!StringUtil.isNotEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                if (!(pwd.length() >= 6 && pwd.length() <= 18)) {
                    showToast("密码长度必须为6~18位");
                    return;
                }
                // Reached only after all four checks pass; userName and pwd now hold the values
                // login() will send.
                login();
                break;
            case R.id.btn_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.iv_login_wx:
                if (Constants.is360) {
                    if (!cb.isChecked()) {
                        showToast("请先阅读并同意用户协议和隐私政策~");
                        return;
                    }
                }
                // Builds an auth request with user-info scope and a fixed state value; this method
                // does not wait for a result, and the only follow-up here is the flag check in
                // onResume.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                api.sendReq(req);
                break;
        }
    }

    @Override
    public void onPopSave(String email) {
        this.email = email;
        // 6位验证码
        code = "" + (new SecureRandom().nextInt(900000) + 100000);

        loadingPopup.show();
        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/sendEmail")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("code", code + "")
                .params("email", email)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("aaa", response.body());
                        OkGoResponse resp = JSON.parseObject(response.body(), OkGoResponse.class);
                        // Code 0 means success; any other code shows the server's message and no
                        // update popup opens.
                        if (resp.getCode() == 0) {
                            showToast("验证码发送成功,请注意查收");
                            User user = JSON.parseObject(resp.getData().toString(), User.class);
                            // The uid saved here is what onPopSaveP later sends as userId, which
                            // is why the update popup opens only after this store.
                            MyPreference.getInstance(getContext()).setUid(user.getUserId());
                            MyPreference.getInstance(getContext()).setUserName(user.getUserName());
                            MyPreference.getInstance(getContext()).setEmail(user.getEmail());

                            // Passes the code generated above so the popup can check the user's
                            // entry against it.
                            LoginForgetPwdUpdatePwdPop pop = new LoginForgetPwdUpdatePwdPop(LoginActivity.this, code);
                            pop.setOnPopSaveListener(LoginActivity.this);
                            new XPopup.Builder(getContext()).autoOpenSoftInput(false)
                                    .asCustom(pop)
                                    .show();
                        } else {
                            showToast(resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleOkGoError(response);
                    }
                });
    }

    @Override
    public void onPopSaveP(String pwd) {
        loadingPopup.show();
        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/update")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", MyPreference.getInstance(getContext()).getUid())
                .params("password", pwd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("aaa", response.body());
                        OkGoResponse resp = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (resp.getCode() == 0) {
                            showToast("密码修改成功");
                            // Refills the user name field with the name stored during onPopSave,
                            // ready for a login with the new password.
                            etUserName.setText(MyPreference.getInstance(getContext()).getUserName());
                        } else {
                            showToast(resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleOkGoError(response);
                    }
                });
    }

    @Override
    protected String initTitle() {
        return "登录";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_login;
    }


    private boolean permissionGranted() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On grant it re-checks the permission and then calls login() with the userName and pwd saved
     * at the last click; on denial it shows a toast. Other request codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case READ_PHONE_STATE:
                // 0 equals PackageManager.PERMISSION_GRANTED; only the first result is read.
                if (grantResults[0] == 0) {
                    if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    login();
                } else {
                    Toast.makeText(this, "设备权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Posts the saved credentials plus AppUtil's device id. Response code 0 stores the login flag,
     * id, name, avatar, email, VIP fields and storage space, then closes the current activity;
     * other codes show the server message.
     */
    void login() {
        loadingPopup.show();
        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/login")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("username", userName)
                .params("password", pwd)
                .params("imei", AppUtil.getDeviceId(getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("api", response.body());
                        OkGoResponse resp = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (resp.getCode() == 0) {
                            User user = JSON.parseObject(resp.getData().toString(), User.class);
                            MyPreference.getInstance(getContext()).setLogin(true);
                            MyPreference.getInstance(getContext()).setUid(user.getUserId());
                            MyPreference.getInstance(getContext()).setUserName(user.getUserName());
                            MyPreference.getInstance(getContext()).setAvatar(user.getAvatar());
                            MyPreference.getInstance(getContext()).setEmail(user.getEmail());
                            MyPreference.getInstance(getContext()).setVipType(user.getVipType());
                            MyPreference.getInstance(getContext()).setVipEndTime(user.getVipEndTime());
                            MyPreference.getInstance(getContext()).setVipName(user.getVipName());
                            MyPreference.getInstance(getContext()).setTotalSpace(user.getTotalSpace());
                            MyPreference.getInstance(getContext()).setUsedSpace(user.getUsedSpace());
                            MyPreference.getInstance(getContext()).setVipInit(true);
                            // Nickname is written only when non-empty, so an empty value from the
                            // server keeps any nickname already stored.
                            if (StringUtil.isNotEmpty(user.getNickName())) {
                                MyPreference.getInstance(getContext()).setNickName(user.getNickName());
                            }
                            ActivityUtil.getInstance().finishCurrentActivity();
                            showToast("登录成功");
                        } else {
                            showToast(resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleOkGoError(response);
                    }
                });


    }

    /**
     * Builds the agreement text from a string resource and makes two ranges clickable, one opening
     * AboutAgreeActivity and one opening AboutPrivacyWebViewActivity with a url extra;
     * LinkMovementMethod lets taps reach the spans.
     */
    private void setAgree() {
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();

        spanableInfo.append(getString(R.string.login_agree_content));
        ClickableSpan clickableSpanTermsOfService = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(getBaseActivity(), AboutAgreeActivity.class));

            }
        };
        ClickableSpan clickableSpanPrivacyAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getBaseActivity(), AboutPrivacyWebViewActivity.class);
                intent.putExtra("url", "http://app.example/privacy_task.html");
                startActivity(intent);
            }
        };

        //从content中第7位开始到13位，应用clickableSpanTermsOfService 规则
        spanableInfo.setSpan(clickableSpanTermsOfService, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends are exclusive, so the ranges cover characters 7–12 and 14–19 with 13 left plain;
        // they must match the wording of login_agree_content, and a resource shorter than 20
        // characters makes setSpan throw IndexOutOfBoundsException.
        spanableInfo.setSpan(clickableSpanPrivacyAgreement, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgree.setText(spanableInfo);
    }
}
