/*
 * Base class for fragments. onCreateView inflates the subclass layout without attaching it and
 * binds ButterKnife fields to that root. It then builds a loading popup on the host activity and
 * runs initData and initListener, so both see bound views before the root view is returned. It
 * also holds ad SDK objects and counters for subclasses, plus toast, start-activity and OkGo error
 * helpers that match BaseActivity.
 */
package com.lorberio.tastinventory.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lorberio.tastinventory.ttads.csj.RewardAdvancedInfo;
import com.lorberio.tastinventory.util.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 一个普通的Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Saved in onCreateView for subclasses; the container can be null when the fragment has no
     * parent view.
     */
    protected LayoutInflater inflater;
    protected ViewGroup viewGroup;
    public LoadingPopupView loadingPopup;

    public TTAdNative mTTAdNative;
    public TTNativeExpressAd mTTAd;
    public TTAdDislike mTTAdDislike;

    //穿山甲用的
    public final boolean isEnableAdvancedReward = false;
    /**
     * Counters that start at 0 and are not changed in this class.
     */
    public int mNowPlayAgainCount = 0;
    public int mNextPlayAgainCount = 0;
    public TTRewardVideoAd mttRewardVideoAd;
    public RewardAdvancedInfo mRewardAdvancedInfo;

    public long startTimeCsj = 0;
    //是否已经显示了下载提示，防止一次跳转多次弹出下载窗口
    public boolean mHasShowDownloadActive = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        viewGroup = container;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutResID(), container, false);
        // The returned Unbinder is discarded, so this class never clears its bindings.
        ButterKnife.bind(this, rootView);

        // getActivity() is used because the popup needs the host activity, which is attached by
        // the time onCreateView runs.
        loadingPopup = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(false) //按返回键是否关闭弹窗
                .asLoading("加载中");

        // Runs before the view is returned, so it comes before onViewCreated.
        initData();
        initListener();
        return rootView;
    }

    protected abstract int getLayoutResID();

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 绑定监听器，书写处理事件
     */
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

    /**
     * 简化的toast方法
     *
     * @param msg 要显示的文本
     */
    public void showToast(String msg) {
        // An empty or null message shows nothing, so unmapped errors in handleOkGoError stay
        // silent.
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 简化的startActivity方法
     *
     * @param clz 要启动的Activity
     */
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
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

    public BaseFragment getBaseFragment() {
        return this;
    }
}
