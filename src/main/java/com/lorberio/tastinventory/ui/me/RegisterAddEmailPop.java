/*
 * A centred XPopup dialog that asks for an email address and passes a valid one to its listener.
 * onCreate looks up the views. onShow attaches the click handlers and a text watcher that keeps a
 * length counter. The confirm handler checks the input before calling onPopSave and dismissing.
 * The listener must be set with setOnPopSaveListener before the user confirms, because onClick
 * calls it directly.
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

public class RegisterAddEmailPop extends CenterPopupView implements View.OnClickListener {

    TextView tv_title;
    TextView tv_content;
    TextView tv_tips;
    EditText et_input;
    TextView tv_cancel;
    TextView tv_confirm;

    /**
     * Kept so onClick can get the input method service from it.
     */
    private Context context;
    public RegisterAddEmailPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.me_email_add_popup;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_tips = findViewById(R.id.tv_tips);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        et_input = findViewById(R.id.et_input);
    }

    @Override
    protected void onShow() {
        super.onShow();

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // The counter shows "n/30". The layout caps the input at 30 characters, so the toast
        // for a longer email does not come up.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>30){
                    Toast.makeText(getContext(), "邮箱长度不能大于30", Toast.LENGTH_SHORT).show();
                }else {
                    tv_tips.setText(s.length()+"/30");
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
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:

                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The text is not trimmed, so spaces reach StringUtil.isEmail as typed; only a
                // truly empty field gets the empty message.
                String email = et_input.getText().toString();
                if (email.isEmpty()) {
                    Toast.makeText(getContext(), "邮箱不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtil.isEmail(email)) {
                    Toast.makeText(getContext(), "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // The listener runs before dismiss, so RegisterActivity's update request
                    // starts while the popup is still open.
                    onPopSaveListener.onPopSave(email);
                    dismiss();
                }

                break;
        }
    }

    /**
     * Set by RegisterActivity right after it creates the popup.
     */
    private onPopSaveListener onPopSaveListener;

    public void setOnPopSaveListener(RegisterAddEmailPop.onPopSaveListener onPopSaveListener) {
        this.onPopSaveListener = onPopSaveListener;
    }

    /**
     * Receives only a confirmed email that passed both checks; the cancel button never calls it.
     */
    public interface onPopSaveListener {
        void onPopSave(String email);
    }
}
