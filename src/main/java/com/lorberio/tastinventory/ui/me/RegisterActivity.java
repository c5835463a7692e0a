/*
 * Registers a new account. The register button validates the typed user name and password and
 * posts them to the register endpoint. On code 0 it stores the returned user in MyPreference as a
 * logged-in session. A confirm dialog then offers to add an email; confirming opens
 * RegisterAddEmailPop with this activity as listener, and onPopSave posts the email using the uid
 * just stored. Declining the dialog, or a successful email update, finishes this screen and
 * LoginActivity. When Constants.is360 is set, an agreement checkbox must be ticked first.
 */
package com.lorberio.tastinventory.ui.me;

import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.OkGoResponse;
import com.lorberio.tastinventory.bean.User;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.util.ActivityUtil;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.StatusBarUtils;
import com.lorberio.tastinventory.util.StringUtil;

public class RegisterActivity extends BaseActivity  implements RegisterAddEmailPop.onPopSaveListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ly_agree)
    LinearLayout lyAgree;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Turns off the base class's status bar and title handling; initView sets the status bar
        // itself.
        isHaveStatusBar=false;
        isHaveTitle=false;
    }

    @Override
    protected void initView() {

        StatusBarUtils.setStatusBar(this);

        // The agreement row stays hidden unless is360 is set. Only then are its links built, and
        // only then does the register button require the checkbox.
        if(Constants.is360){
            lyAgree.setVisibility(View.VISIBLE);
            setAgree();
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_register:

                // This check runs before anything else, so an unticked box stops registration
                // before the keyboard is closed or the inputs are read.
                if(Constants.is360&&!cb.isChecked()){
                    showToast("请先阅读并同意用户协议和隐私政策~");
                    return;
                }

                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // The keyboard is closed before validation, so it is hidden even when a check
                // below then fails.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Both inputs are trimmed before the length checks, so "  abcd " counts as 4
                // characters.
                String username=etUserName.getText().toString().trim();
                String pwd=etPwd.getText().toString().trim();

                if (!StringUtil.isNotEmpty(username)){
                    showToast("请输入用户名");
                    return;
                }

                // Allowed lengths are 4 to 18 inclusive: "abc" (3) is refused, while "abcd" (4)
                // and an 18-character name pass.
                if (username.length()<4 || username.length()>18){
                    showToast("用户名长度必须为4~18位");
                    return;
                }

                if (!StringUtil.isNotEmpty(pwd)){
                    showToast("请输入密码");
                    return;
                }

                // Same rule as the user name but with a range of 6 to 18: "12345" is refused and
                // "123456" passes.
                if (pwd.length()<6 || pwd.length()>18){
                    showToast("密码长度必须为6~18位");
                    return;
                }

                loadingPopup.show();

                // Tagged with this activity, the handle OkGo uses to cancel requests by tag.
                // NO_CACHE means the response is neither read from nor written to the cache.
                OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/register").tag(this)
                        .cacheKey("cachePostKey")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params("username",username)
                        .params("password", pwd)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                loadingPopup.dismiss();

                                Log.i("api", response.body());

                                // Code 0 means success; any other code shows the server's msg as a
                                // toast and stores nothing.
                                OkGoResponse okResponse= JSON.parseObject(response.body(), OkGoResponse.class);

                                if (okResponse.getCode() == 0) {

                                    User user= JSON.parseObject(okResponse.getData().toString(),User.class);

                                    // Writes the session that MeFragment reads on resume: login
                                    // flag, uid, name, email and VIP fields. The nickname is
                                    // written only when the server returns a non-empty one.
                                    MyPreference.getInstance(getContext()).setLogin(true);
                                    MyPreference.getInstance(getContext()).setUid(user.getUserId());
                                    MyPreference.getInstance(getContext()).setUserName(user.getUserName());
                                    MyPreference.getInstance(getContext()).setEmail(user.getEmail());
                                    MyPreference.getInstance(getContext()).setVipType(user.getVipType());
                                    MyPreference.getInstance(getContext()).setVipEndTime(user.getVipEndTime());
                                    MyPreference.getInstance(getContext()).setVipName(user.getVipName());

                                    if(StringUtil.isNotEmpty(user.getNickName())){
                                        MyPreference.getInstance(getContext()).setNickName(user.getNickName());
                                    }

                                    new XPopup.Builder(RegisterActivity.this)
                                            .isDestroyOnDismiss(true)
                                            .asConfirm("注册成功", "是否立即填写邮箱地址（忘记密码时需通过邮箱找回密码）", "取消", "立即填写",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {

                                                            // This activity is the listener, so a valid email
                                                            // typed in the popup comes back through onPopSave.
                                                            RegisterAddEmailPop pop = new RegisterAddEmailPop(RegisterActivity.this);
                                                            pop.setOnPopSaveListener(RegisterActivity.this);

                                                            // autoOpenSoftInput(false) keeps the keyboard closed
                                                            // when the popup appears, so the user has to tap the
                                                            // field.
                                                            new XPopup.Builder(getContext())
                                                                    .autoOpenSoftInput(false)
                                                                    .asCustom(pop).show();

                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {

                                                            // Declining ends the flow: this screen and
                                                            // LoginActivity are finished through ActivityUtil,
                                                            // and the user stays logged in with the session just
                                                            // stored.
                                                            ActivityUtil.getInstance().finishCurrentActivity();
                                                            ActivityUtil.getInstance().finishActivity(LoginActivity.class);
                                                        }
                                                    }, false)
                                            .show();

                                } else {
                                    showToast(okResponse.getMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // Network and HTTP failures are handed to the base class's
                                // handleOkGoError.
                                handleOkGoError(response);
                            }
                        });

                break;
        }
    }

    /**
     * Called by RegisterAddEmailPop with an email that has already passed its empty and format
     * checks. The uid is read from MyPreference, so this depends on the register success branch
     * having stored it.
     */
    @Override
    public void onPopSave(String content) {

        loadingPopup.show();

        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/update").tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", MyPreference.getInstance(getContext()).getUid())
                .params("email", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        loadingPopup.dismiss();

                        Log.i("aaa", response.body());

                        OkGoResponse okResponse= JSON.parseObject(response.body(), OkGoResponse.class);

                        if (okResponse.getCode() == 0) {

                            showToast("邮箱设置成功");

                            // The email is saved locally only after the server accepts it. On any
                            // other code only the server's msg is shown and both screens stay
                            // open.
                            MyPreference.getInstance(getContext()).setEmail(content);

                            ActivityUtil.getInstance().finishCurrentActivity();
                            ActivityUtil.getInstance().finishActivity(LoginActivity.class);

                        } else {
                            showToast(okResponse.getMsg());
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
     * Makes two fixed character ranges of login_agree_content clickable: 7 to 12 opens
     * AboutAgreeActivity, and 14 to 19 opens the privacy page in AboutPrivacyWebViewActivity. The
     * offsets must be kept in step with the string resource, and setSpan throws if the text is
     * shorter than 20 characters.
     */
    private void setAgree() {
        // Without LinkMovementMethod the spans are drawn but taps on them do nothing.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(getString(R.string.login_agree_content));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getBaseActivity(), AboutAgreeActivity.class));
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The page address reaches the web view activity as the "url" extra.
                Intent intent = new Intent(getBaseActivity(), AboutPrivacyWebViewActivity.class);
                intent.putExtra("url", "http://app.example/privacy_task.html");
                startActivity(intent);
            }
        };

        text.setSpan(clickableSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(clickableSpan1, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(text);
    }

    @Override
    protected String initTitle() {
        return "注册";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_register;
    }
}
