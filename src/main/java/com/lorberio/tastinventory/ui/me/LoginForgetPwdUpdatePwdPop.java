/*
 * A centered XPopup built with the expected verification code. Confirm checks that the entered
 * code is non-empty, six characters and equal to the expected one, then that the new password is
 * non-empty and 6 to 18 characters, and only then gives the password to the listener and closes.
 * Each failed check shows a toast and keeps the popup open.
 */
package com.lorberio.tastinventory.ui.me;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;

public class LoginForgetPwdUpdatePwdPop extends CenterPopupView implements View.OnClickListener {
    TextView tv_title;
    TextView tv_content;
    TextView tv_cancel;
    TextView tv_confirm;
    EditText et_code;
    EditText et_input;

    private Context context;
    /**
     * Expected code from the constructor; compared by exact string equality with the entry.
     */
    private String code;
    /**
     * Must be set before confirm is tapped, since confirm calls it unconditionally.
     */
    private onPopSaveListener onPopSaveListener;

    public LoginForgetPwdUpdatePwdPop(Context context, String code) {
        super(context);
        this.context = context;
        this.code = code;
    }

    @Override
    protected void onCreate() {
        // Finds the views in the layout given by getImplLayoutId; onShow and onClick rely on these
        // being assigned.
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        //可点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        et_input = findViewById(R.id.et_input);
        et_code = findViewById(R.id.et_code);
    }

    @Override
    protected void onShow() {
        super.onShow();
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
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

                // The code is checked before the password field is read; with expected "123456",
                // for example, "12345" gets the length message and "123457" the mismatch message.
                String code_ = et_code.getText().toString();
                if (code_.isEmpty()) {
                    Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code_.length() != 6) {
                    Toast.makeText(getContext(), "验证码为6位数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!code.equals(code_)) {
                    Toast.makeText(getContext(), "验证码不正确,请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                String s = et_input.getText().toString();
                if (s.isEmpty()) {
                    Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same inclusive 6–18 bounds that LoginActivity applies on login; unlike login,
                // the text is not trimmed here.
                if (s.length() < 6 || s.length() > 18) {
                    Toast.makeText(getContext(), "密码长度必须为6~18位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 确定按钮的回调
                onPopSaveListener.onPopSaveP(s);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Callback that receives the new password after every check has passed.
     */
    public interface onPopSaveListener {
        void onPopSaveP(String pwd);
    }

    public void setOnPopSaveListener(onPopSaveListener onPopSaveListener) {
        this.onPopSaveListener = onPopSaveListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.me_login_forgertpwd_updatepwd_popup;
    }
}
