/*
 * Centered popup that collects an old and a new password and hands them to a listener. Views are
 * found in onCreate and click handlers are attached in onShow. Confirm hides the keyboard, checks
 * both inputs, calls onPopSaveP and dismisses, while cancel only dismisses. setOnPopSaveListener
 * must be called before the user confirms, because the listener is called without a null check.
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

public class SelfInfoPwdUpdatePop extends CenterPopupView implements View.OnClickListener
{
    TextView tv_title, tv_content, tv_cancel, tv_confirm;
    EditText et_code, et_input;
    private onPopSaveListener onPopSaveListener;
    /**
     * Kept to reach the input method service when the keyboard is hidden on confirm.
     */
    private Context context;

    public interface onPopSaveListener{
        void onPopSaveP(String oldPwd, String newPwd);
    }

    public SelfInfoPwdUpdatePop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.me_selfinfo_updatepwd_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        // LinkMovementMethod makes any links in the content text respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        et_input=findViewById(R.id.et_input);
        et_code=findViewById(R.id.et_code);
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm://执行保存操作
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
                // et_code holds the old password and et_input the new one. Neither is trimmed, so
                // spaces count toward the length.
                String oldPwd=et_code.getText().toString();
                if(oldPwd.isEmpty()){
                    Toast.makeText(getContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both bounds are inclusive: 6 and 18 characters pass, while 5 or 19 are rejected.
                // The empty check above only gives its own message for the zero-length case.
                if(oldPwd.length()<6 || oldPwd.length()>18){
                    Toast.makeText(getContext(), "旧密码长度必须为6~18位", Toast.LENGTH_SHORT).show();
                    return;
                }
                String newPwd=et_input.getText().toString();
                if(newPwd.isEmpty()){
                    Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(newPwd.length()<6 || newPwd.length()>18){
                    Toast.makeText(getContext(), "新密码长度必须为6~18位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when both inputs pass. The popup closes right after handing them
                // on, whatever the server later answers.
                onPopSaveListener.onPopSaveP(oldPwd,newPwd);
                dismiss();
                break;
        }
    }

    public void setOnPopSaveListener(onPopSaveListener onPopSaveListener)
    {
        this.onPopSaveListener = onPopSaveListener;
    }
}
