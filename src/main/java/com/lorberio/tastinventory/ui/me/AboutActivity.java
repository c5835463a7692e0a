/*
 * Drives the About screen: it shows the installed version, links to the agreement and privacy
 * pages, and offers an update check. On data load, checkVersion first scans version records stored
 * through VersionDao. A qualifying record newer than the installed build sets isExists and
 * existsModel; otherwise okgoVersion asks the server, replaces the stored record on success and
 * sets the same two fields. The click handler on the version row reads that shared state to either
 * open the update dialog built by showDialogVersion or report that the app is current.
 */
package com.lorberio.tastinventory.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.open.hule.library.entity.AppUpdate;
import com.open.hule.library.utils.UpdateManager;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.OkGoResponse;
import com.lorberio.tastinventory.bean.model.VersionModel;
import com.lorberio.tastinventory.db.greendao.dao.VersionDao;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.util.AppUtil;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.DateUtil;

import java.util.Date;
import java.util.List;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.ly_agree)
    LinearLayout lyAgree;
    @BindView(R.id.ly_hide)
    LinearLayout lyHide;
    @BindView(R.id.ly_checkversion)
    LinearLayout lyCheckVersion;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_version_tips)
    TextView tvVersionTips;

    /**
     * Set true by checkVersion or the server callback once a record with a higher versionCode than
     * the installed one is found; read when the version row is tapped.
     */
    boolean isExists = false;
    /**
     * Paired with isExists and stays null while isExists is false, so showDialogVersion is only
     * reached with a non-null model.
     */
    VersionModel existsModel=null;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void initData() {
        super.initData();
        //显示版本号
        tvVersion.setText("Version" + AppUtil.getVersionName(getBaseContext()));
        // The lookup may finish later in the network callback, which updates tvVersionTips at that
        // point.
        checkVersion();
    }

    @Override
    protected void initListener() {
        super.initListener();

        lyAgree.setOnClickListener(this);
        lyHide.setOnClickListener(this);
        lyCheckVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_agree:
                startActivity(AboutAgreeActivity.class);
                break;
            case R.id.ly_hide:
                String url="";
                // A flag in Constants chooses which of two privacy pages to open; the chosen
                // address travels to the web view activity as the url extra.
                if(Constants.isVivo){
                    url= "http://app.example/privacy_task_vv.html";
                }else {
                    url= "http://app.example/privacy_task.html";

                }

                Intent intent = new Intent(getBaseActivity(), AboutPrivacyWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.ly_checkversion:
                // Before the server reply arrives, isExists is still false, so a tap in that
                // window shows the up-to-date toast.
                if(isExists){
                   showDialogVersion(existsModel);
                }else {
                    showToast("当前应用已经是最新版本");
                }
                break;

        }
    }

    private void checkVersion() {
        List<VersionModel> list = VersionDao.getInstance().getDaoUtils().queryAll();

        if (list.size() > 0) {
            for (VersionModel model : list) {
                //假如今天在计划日期内
                if (DateUtil.compareDate(new Date(), model.getCreateTime())) {
                    // Example: stored code 12 and installed code 10 mark an update; an installed
                    // code of 12 or more does not, and the server is asked instead.
                    if (model.getVersionCode() > AppUtil.getVersionCode(getContext())) {
                        isExists = true;
                        existsModel=model;
                        break;
                    }
                }
            }
        }

        // A qualifying row skips the network call entirely; any other case, including an empty
        // table, falls through to okgoVersion.
        if (!isExists) { //今天没有该数据，故需要给他请求
            okgoVersion();
        } else { //已存在，不用再请求
            if (existsModel.getVersionCode() > AppUtil.getVersionCode(getContext())) {
                tvVersionTips.setText("有新版本哦");
            }
        }
    }


    private void okgoVersion() {
        // A POST with fixed systemType and appType of 1; NO_CACHE sends every call to the network
        // instead of OkGo's cache.
        PostRequest<String> request = OkGo.<String>post(Constants.API_BASE_URL + "/api/app/checkVersion")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("systemType", 1)
                .params("appType", 1);

        request.execute(
                //执行网络请求，并回调返回的数据
                new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        loadingPopup.dismiss();

                        Log.i("api", response.body());
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                        // Only a code of 0 is acted on; other codes leave the screen unchanged
                        // without a message.
                        if (okGoResponse.getCode() == 0) { //请求成功
                            VersionModel versionModel = JSON.parseObject(okGoResponse.getData().toString(), VersionModel.class);
                            // The fetch time is stored as createTime, the date checkVersion later
                            // passes to DateUtil.compareDate when reading the cache.
                            versionModel.setCreateTime(new Date());
                            //存到本地缓存，供下次检查版本使用
                            VersionDao.getInstance().getDaoUtils().deleteAll();
                            VersionDao.getInstance().getDaoUtils().insert(versionModel);

                            // The fields and tip are only set for a newer code; an equal or older
                            // server version leaves isExists false even though the row is cached.
                            if(versionModel.getVersionCode()>AppUtil.getVersionCode(getContext())){ //有新版本，提示更新
                                isExists = true;
                                existsModel = versionModel;
                                tvVersionTips.setText("有新版本哦");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        //显示网络错误，或者接口返回错误信息
                        handleOkGoError(response);
                    }

                }
        );
    }


    public void showDialogVersion(VersionModel versionModel) {
        // Maps the server record onto the update library's builder; versionName is passed as
        // newVersionCode, and forceUpdate becomes 1 only for the exact string Y, else 0.
        AppUpdate update = new AppUpdate.Builder()
                //新版本的下载链接
                .newVersionUrl(versionModel.getVersionUrl())
                //新版本的版本号
                .newVersionCode(versionModel.getVersionName())
                //升级弹出框自定义界面
                .updateResourceId(R.layout.dialog_update)
                //升级弹出框标题字符串 id
                .updateTitle(R.string.update_title)
                //升级弹出框显示更新内容标题字符串 id
                .updateContentTitle(R.string.update_content_lb)
                //新版本更新内容，服务器返回的
                .updateInfo(versionModel.getVersionDesc())
                //APK文件的大小
                .fileSize(versionModel.getVersionSize())
                //apk存放路径
                .savePath("/version/apk")
                //不使用后台静默下载
                .isSilentMode(false)
                //是否是强制升级 1 强制升级；0 不强制
                .forceUpdate(versionModel.getForceUpdate().equals("Y") ? 1 : 0)
                .build();

        UpdateManager manager = new UpdateManager();
        manager.startUpdate(this, update);
    }

    @Override
    protected String initTitle() {
        return "关于我们";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_about;
    }
}
