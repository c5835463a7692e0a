/*
 * Settings screen with a week-start choice and a local logout. onResume shows an advert in
 * flAdvert and shows the logout row only while MyPreference reports a logged-in user. The
 * week-start list reads and writes a stored index, and logout clears the stored login state
 * without any server call.
 */
package com.lorberio.tastinventory.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.util.advert.AdvertActivityUtil;

/*
设置
 */
public class SettingsActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    @BindView(R.id.ly_week_start)
    LinearLayout lyWeekStart;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.ly_logout)
    LinearLayout lyLogout;


    /**
     * Runs each time the screen comes back to the front, so the logout row follows login changes
     * made on other screens while this one was in the background.
     */
    @Override
    protected void onResume() {
        AdvertActivityUtil.showAdvert(getBaseActivity(),flAdvert);
        if(MyPreference.getInstance(getBaseContext()).isLogin()){
            lyLogout.setVisibility(View.VISIBLE);
        }else{
            lyLogout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_settings;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected String initTitle() {
        return "系统设置";
    }

    @Override
    protected void initData() {
        super.initData();
        // The back arrow only finishes this activity; it is set here because initView is left
        // empty.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        lyWeekStart.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_week_start:
                // The stored week start is passed in as the checked position. Choosing "周日"
                // (Sunday, index 0) or "周一" (Monday, index 1) stores that index directly, so this
                // list only ever writes 0 or 1.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择一周起始", new String[]{"周日", "周一"},
                                null, MyPreference.getInstance(getApplication()).getWeekStart(),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        MyPreference.getInstance(getApplication()).setWeekStart(position);
                                    }
                                })
                        .show();
                break;
            case R.id.btn_logout:// 退出登录
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "确认要退出登录吗？",
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Logout is local only: it clears the login flag, nickname
                                        // and avatar, then hides the logout row at once instead of
                                        // waiting for the next onResume.
                                        MyPreference.getInstance(getApplication()).setLogin(false);
                                        MyPreference.getInstance(getApplication()).setNickName("");
                                        MyPreference.getInstance(getApplication()).setAvatar("");
                                        showToast("退出登录成功");
                                        lyLogout.setVisibility(View.GONE);
                                    }
                                }, null, false)
                        .show();
            break;
        }
    }
}
