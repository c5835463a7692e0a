/*
 * Shows an agreement popup that the user must accept before going on. onCreate turns two fixed
 * character ranges of the agreement text into links. One link opens the user agreement screen and
 * the other opens a web screen with a privacy page. Cancel shows a message and finishes the host
 * activity, while confirm calls the registered listener and closes the popup.
 */
package com.lorberio.tastinventory.ui.view;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.me.AboutAgreeActivity;
import com.lorberio.tastinventory.ui.me.AboutPrivacyWebViewActivity;
import com.lorberio.tastinventory.util.Constants;

public class AgreePop extends CenterPopupView implements View.OnClickListener {

    private onPopSaveListener onPopSaveListener;
    TextView tv_title;
    TextView tv_content;
    TextView tv_tips;
    EditText et_input;
    TextView tv_cancel;
    TextView tv_confirm;
    TextView tv_content_1;
    /**
     * Held as BaseActivity so the links can start screens from it and cancel can finish it.
     */
    private BaseActivity context;

    public AgreePop(BaseActivity context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content_1 = (TextView) findViewById(R.id.tv_content_1);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);


        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(context.getString(R.string.agree_content_1));
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,AboutAgreeActivity.class));

            }
        };
        ClickableSpan clickSpan_2 = new ClickableSpan() {
            @Override
            public void onClick(View v) {

                // A flag in Constants chooses which of two privacy page addresses is loaded, and
                // the web screen receives it in the "url" extra.
                String url = Constants.isVivo ? "http://app.example/privacy_task_vv.html" : "http://app.example/privacy_task.html";
                Intent intent = new Intent(context,AboutPrivacyWebViewActivity.class);
                intent.putExtra("url",url);
                context.startActivity(intent);

            }
        };
        // The spans cover fixed character offsets 36 to 40 and 43 to 47. So the agree_content_1
        // text must be at least 47 characters long, with its link words at those places, and
        // editing that string means moving these numbers.
        sp.setSpan(clickSpan,36,40,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(clickSpan_2,43,47,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content_1.setText(sp);
        // LinkMovementMethod is what lets taps on the ClickableSpans reach their onClick.
        tv_content_1.setMovementMethod(LinkMovementMethod.getInstance());

        tv_content_1.setText(sp);


    }



    @Override
    protected void onShow() {
        super.onShow();
        // Button listeners are attached when the popup is shown, so the buttons do nothing before
        // that.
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
            case R.id.tv_cancel:
                // Declining closes the host activity, so the user cannot keep using it without
                // agreeing.
                Toast.makeText(getContext(), "您需要同意后才可以继续使用“任务清单”提供的服务", Toast.LENGTH_SHORT).show();
                context.finish();
                break;
            case R.id.tv_confirm:
                // Confirm expects setOnPopSaveListener to have been called before the popup is
                // shown.
                onPopSaveListener.onPopSave();
                dismiss();
                break;
        }
    }

    public void setOnPopSaveListener(onPopSaveListener onPopSaveListener) {
        this.onPopSaveListener = onPopSaveListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_agree_popup;
    }


    public interface onPopSaveListener {
        void onPopSave();
    }
}
