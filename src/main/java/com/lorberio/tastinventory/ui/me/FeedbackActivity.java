/*
 * Runs the feedback screen, where users type feedback watched by a 300-character counter and send
 * it from a toolbar action. initData prompts for an email when none is saved and attaches the
 * counter. onCreateOptionsMenu turns the menu's action view into a submit button that checks login
 * and non-empty text before posting the content to the feedback API. A successful reply thanks the
 * user and closes the screen, while any other reply code shows the server's message.
 */
package com.lorberio.tastinventory.ui.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.OkGoResponse;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.util.ActivityUtil;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.EmptyUtil;
import com.lorberio.tastinventory.util.StringUtil;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv)
    TextView tv;

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        // The navigation icon simply finishes the activity, with no confirmation for unsent text.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This menu is also inflated in onCreateOptionsMenu; the item listener here returns false,
        // leaving clicks unhandled at this point.
        toolbar.inflateMenu(R.menu.toolbar_history_edit_text);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //这里是menu的监听事件
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_history_edit_text, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_edit_text);
        // The menu item uses a custom action view; its inner TextView is relabeled as the submit
        // button, and the click listener goes on the action view itself rather than through
        // onOptionsItemSelected.
        TextView menu_tv = (TextView) menuItem.getActionView().findViewById(R.id.tv);
        menu_tv.setText("提交");
        menu_tv.setTextColor(getResources().getColor(R.color.black_333333));
        menuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked first because the request sends the saved user name.
                if (!MyPreference.getInstance(getBaseContext()).isLogin()) {
                    showToast("您还未登录哦");
                    return;
                }

                // Trimming means input of only spaces counts as empty and is rejected.
                String remark = et.getText().toString().trim();
                if (StringUtil.isEmpty(remark)) {
                    showToast("反馈内容不能为空");
                    return;
                } else {
                    loadingPopup.show();
                    // The trimmed text is sent as content with type 1; NO_CACHE forces a network
                    // call each time.
                    OkGo.<String>post(Constants.API_BASE_URL + "/api/app/feedback")
                            .tag(this)
                            .cacheKey("cachePostKey")
                            .cacheMode(CacheMode.NO_CACHE)
                            .params("userName", MyPreference.getInstance(getContext()).getUserName())
                            .params("type", "1")
                            .params("content", remark)
                            .execute(new StringCallback() {

                                @Override
                                public void onSuccess(Response<String> response) {
                                    loadingPopup.dismiss();
                                    Log.i("aaa", response.body());
                                    OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                                    // Code 0 closes the screen through ActivityUtil; any other
                                    // code shows the server's msg and keeps the text so the user
                                    // can retry.
                                    if (okGoResponse.getCode() == 0) {
                                        showToast("提交成功，感谢您提出的宝贵意见");
                                        ActivityUtil.getInstance().finishCurrentActivity();
                                    } else {
                                        showToast(okGoResponse.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    //显示网络错误，或者接口返回错误信息
                                    handleOkGoError(response);
                                }
                            });
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initData() {
        super.initData();

        // Only a missing email triggers the prompt; confirming opens SelfInfoActivity, and the
        // popup is destroyed on dismiss, so it is built anew on each initData.
        if (EmptyUtil.isEmpty(MyPreference.getInstance(getBaseContext()).getEmail())) {
            new XPopup.Builder(getBaseActivity())
                    .isDestroyOnDismiss(true) //弹窗关闭后销毁
                    .asConfirm("提示", "请先编辑邮箱，便于我们将处理结果及时反馈到您~", "",
                            "去编辑", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(getBaseActivity(), SelfInfoActivity.class);
                                    startActivity(intent);
                                }
                            }, null, false)
                    .show();

        }

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 120 characters show 120/300; at 301 a toast appears and the counter
                // keeps its last value, but the text is neither cut nor blocked from sending.
                if (s.length() > 300) {
                    Toast.makeText(getContext(), "反馈内容长度不能大于300", Toast.LENGTH_SHORT).show();
                } else {
                    tv.setText(s.length() + "/300");
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    protected String initTitle() {
        return "意见反馈";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_feedback;
    }
}
