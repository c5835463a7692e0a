/*
 * Base class for activities that builds a shared shell around each subclass layout. onCreate
 * registers the activity with ActivityUtil and calls the init hook. If the subclass gives a
 * non-zero layout id, it inflates activity_base, sets up the status bar spacer and toolbar from
 * the three flags, inserts the subclass layout, and binds views with ButterKnife. initView,
 * initData and initListener then run in that order. Last come the full-screen light status bar and
 * the spacer height. Helpers for toasts, starting activities and mapping OkGo errors to messages
 * are shared by subclasses.
 */
package com.lorberio.tastinventory.ui.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.util.ActivityUtil;
import com.lorberio.tastinventory.util.ScreenListener;
import com.lorberio.tastinventory.util.StatusBarUtils;
import com.lorberio.tastinventory.util.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * activity 基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate, so it is null only before onCreate starts.
     */
    public Context mContext;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public TextView tvToolbarTitle;
    @BindView(R.id.statusBar)
    View statusBar;
    /**
     * Starts as Unbinder.EMPTY so onDestroy can call unbind even when a layout id of 0 skipped
     * binding.
     */
    private Unbinder unbinder = Unbinder.EMPTY;
    /**
     * These three flags are read once, in initBaseView, so subclasses must set them in init; later
     * changes have no effect.
     */
    public boolean isHaveStatusBar = true;
    public boolean isHaveTitle = true;
    public boolean isHaveBack = true;
    public boolean isScreenOff;
    public LoadingPopupView loadingPopup;
    public TTAdNative mTTAdNative;
    public TTNativeExpressAd mTTAd;
    public TTAdDislike mTTAdDislike;
    FrameLayout frameLayout;
    public long startTimeCsj = 0;
    public ScreenListener screenListener;
    //是否已经显示了下载提示，防止一次跳转多次弹出下载窗口
    public boolean mHasShowDownloadActive = false;

    protected abstract String initTitle();

    protected abstract void initView();

    protected abstract int setLayoutResourceID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityUtil.getInstance().addActivity(this);
        init(savedInstanceState);
        // With a layout id of 0 there is no shell, no binding and no loading popup, yet initView,
        // initData and initListener still run.
        if (setLayoutResourceID() != 0) {
            setContentView(R.layout.activity_base);
            initBaseView();
            // Binding runs after initBaseView has added the subclass layout, so @BindView fields
            // in subclasses can find views inside fl_base_content.
            unbinder = ButterKnife.bind(this);
        }
        initView();
        initData();
        initListener();

        //内容延伸到状态栏下，状态栏使用深色文字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setTransparent(this);
        // The spacer is sized to the system status_bar_height, so content drawn under the
        // transparent status bar starts below it. If the dimen is not found, the spacer keeps its
        // own layout height; a layout id of 0 has no spacer.
        int statusBarHeightResourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (statusBarHeightResourceId > 0 && statusBar != null) {
            int statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResourceId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = statusBarHeight;
            statusBar.setLayoutParams(layoutParams);
        }

    }

    /**
     * Hook that runs before any layout is built, the only point where the visibility flags still
     * take effect.
     */
    protected void init(Bundle savedInstanceState) {
    }

    private void initBaseView() {
        frameLayout = findViewById(R.id.fl_base_content);
        statusBar = findViewById(R.id.statusBar);
        toolbar = findViewById(R.id.toolbar);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);

        // The toolbar's own title is cleared so only the tv_toolbar_title text shows; an empty
        // title leaves both untouched.
        if (StringUtil.isNotEmpty(initTitle())) {
            toolbar.setTitle("");
            tvToolbarTitle.setText(initTitle());
        }
        if (isHaveStatusBar) {
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
        if (isHaveTitle) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        // Only the click action is set here; setToolBarCallBack also sets the navigation icon.
        if (isHaveBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // One loading popup per activity, kept open on back press; handleOkGoError dismisses it.
        loadingPopup = new XPopup.Builder(this)
                .dismissOnBackPressed(false) //按返回键是否关闭弹窗
                .asLoading("加载中");

        //子类布局由代码填充到容器中
        View _view = LayoutInflater.from(mContext).inflate(setLayoutResourceID(), frameLayout, false);
        frameLayout.addView(_view);
    }

    /**
     * Needs tvToolbarTitle, which only initBaseView assigns, so call it after onCreate has built
     * the shell.
     */
    protected void setToolbarTitle(String toolbarTitle) {
        tvToolbarTitle.setText(toolbarTitle);
    }

    /**
     * 设置toolbar返回图标并绑定点击事件
     */
    protected void setToolBarCallBack() {
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_vector_test, null));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * 所有的View的onClick集合
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife bindings after the superclass has finished destroying the
        // activity.
        unbinder.unbind();
    }


    /**
     * 简化的toast方法
     *
     * @param msg 要显示的文本
     */
    public void showToast(String msg) {
        // An empty or null message shows nothing, which handleOkGoError relies on for unmapped
        // errors.
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 简化的startActivity方法
     *
     * @param clz 要启动的Activity
     */
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * okgo失败
     *
     * @param response 回复
     */
    public void handleOkGoError(Response<String> response) {
        loadingPopup.dismiss();
        Throwable throwable = response.getException();
        if (throwable != null) {
            throwable.printStackTrace();
        }
        String exceptionString = null;
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            exceptionString = "网络异常";
        } else if (throwable instanceof SocketTimeoutException) {
            exceptionString = "链接超时";
        } else if (throwable instanceof HttpException) {
            exceptionString = "HTTP错误";
        } else if (throwable instanceof IllegalStateException) {
            exceptionString = "自定义异常";
        }
        showToast(exceptionString);
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Checks at call time whether READ_PHONE_STATE is granted, using mContext, so it must run
     * after onCreate.
     */
    public boolean permissionGrantedReadPhoneState() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }


    public void hideSoftInput() {
    }
}
