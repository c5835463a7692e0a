/*
 * A centered XPopup that asks for an email address, shows a running length count out of 30, and on
 * confirm checks that the text is non-empty and passes StringUtil.isEmail before handing it to the
 * listener and closing. Cancel only closes.
 */
package com.lorberio.tastinventory.ui.me;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.util.StringUtil;

public class LoginForgetPwdSendEmailPop extends CenterPopupView implements View.OnClickListener {
    TextView tv_title;
    TextView tv_content;
    TextView tv_tips;
    TextView tv_cancel;
    TextView tv_confirm;
    EditText et_input;

    private Context context;
    /**
     * Set by setOnPopSaveListener; confirm calls it with no null check, so it must be set before
     * the popup is shown.
     */
    private onPopSaveListener onPopSaveListener;

    public LoginForgetPwdSendEmailPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        // Looks up the views from the layout given by getImplLayoutId; onShow and onClick depend
        // on these being assigned.
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_tips = findViewById(R.id.tv_tips);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        //可点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        et_input = findViewById(R.id.et_input);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Click and text listeners are attached on show, after onCreate has found the views.
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 30 characters only a toast appears; the counter is not updated and the text
                // is not cut, so typing a 31st character leaves the count at 30/30.
                if (s.length() > 30) {
                    Toast.makeText(getContext(), "邮箱长度不能大于30", Toast.LENGTH_SHORT).show();
                } else {
                    tv_tips.setText(s.length() + "/30");
                }
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

                String s = et_input.getText().toString();
                // Emptiness is checked first, then format, each with its own toast and an early
                // return that keeps the popup open.
                if (s.isEmpty()) {
                    Toast.makeText(getContext(), "邮箱不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtil.isEmail(s)) {
                    Toast.makeText(getContext(), "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 确定按钮的回调
                onPopSaveListener.onPopSave(s);
                // Dismissed only after the listener returns; in LoginActivity that call starts the
                // send-email request.
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Callback receiving the validated email text, untrimmed.
     */
    public interface onPopSaveListener {
        void onPopSave(String email);
    }

    public void setOnPopSaveListener(onPopSaveListener onPopSaveListener) {
        this.onPopSaveListener = onPopSaveListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.me_login_forgertpwd_sendemail_popup;
    }
}
