package com.lorberio.tastinventory.ui.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;

/**
 * Activity that only shows a reminder confirm popup and then finishes on either button, or when
 * the popup is closed otherwise.
 */
public class RemindDialog extends AppCompatActivity {

    private TaskInfoModel taskModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "bean" extra must hold a parcelled TaskInfoModel, because getName() is called on it
        // right away.
        taskModel = getIntent().getParcelableExtra("bean");
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true) //对于一次性的弹窗，推荐设置这个
                .hasShadowBg(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // A tap outside or the back key closes the popup without a button.
                        RemindDialog.this.finish();
                    }
                })
                .asConfirm("任务提醒", taskModel.getName(), "稍后提醒", "完成", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                        // "完成" writes the task back and sets the task-done flag. "稍后提醒" only
                        // closes the screen.
                        TaskInfoDao.getInstance().getDaoUtils().update(taskModel);
                        MyPreference.getInstance(getApplicationContext()).setTaskDone(true);
                        RemindDialog.this.finish();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        RemindDialog.this.finish();
                    }
                }, false)
                .show();
    }
}
