/*
 * Hosts the app's main screen: a bottom navigation bar that switches among four fragments stacked
 * in one container, a side drawer whose header holds user, type, share and settings rows, and a
 * startup version check. initData runs the setup in a fixed order: it builds the fragments, adds
 * them hidden and shows the first, looks up the header views, attaches the drawer listeners, then
 * starts the version check and the full-screen ad load. onResume refreshes the header's avatar and
 * name from MyPreference each time the screen comes back. mCurrent records the visible fragment
 * index, so switchFragment only has to hide that one.
 */
package com.lorberio.tastinventory;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.open.hule.library.entity.AppUpdate;
import com.open.hule.library.utils.UpdateManager;
import com.lorberio.tastinventory.bean.OkGoResponse;
import com.lorberio.tastinventory.bean.model.VersionModel;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.VersionDao;
import com.lorberio.tastinventory.ui.base.BaseSkinActivity;
import com.lorberio.tastinventory.ui.calendar.CalendarFragment;
import com.lorberio.tastinventory.ui.home.HomeFragment;
import com.lorberio.tastinventory.ui.me.LoginActivity;
import com.lorberio.tastinventory.ui.me.MeFragment;
import com.lorberio.tastinventory.ui.me.SelfInfoActivity;
import com.lorberio.tastinventory.ui.me.SettingsActivity;
import com.lorberio.tastinventory.ui.quadrant.QuadrantFragment;
import com.lorberio.tastinventory.ui.slide.ThemeActivity;
import com.lorberio.tastinventory.ui.slide.TypeActivity;
import com.lorberio.tastinventory.ui.view.MovingImageView;
import com.lorberio.tastinventory.ui.view.MovingViewAnimator;
import com.lorberio.tastinventory.ui.widget.WidgetFragment;
import com.lorberio.tastinventory.util.AppUtil;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.DateUtil;
import com.lorberio.tastinventory.util.ScreenListener;
import com.lorberio.tastinventory.util.ShareUtil;
import com.lorberio.tastinventory.util.StringUtil;
import com.lorberio.tastinventory.util.advert.AdvertActivityUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseSkinActivity {

    //侧边栏
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigationView)
    NavigationView navigationView;
    //页面切换
    ArrayList<Fragment> framents = new ArrayList<>();
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Shared by initFragments and switchFragment; each assigns a fresh transaction from
     * beginTransaction before using it, so a committed transaction is never reused.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Kept as fields because the tab listener calls refreshData on the calendar and quadrant
     * fragments and onActivityResult forwards to the home fragment; the me fragment is reachable
     * only through framents, whose order gives indices 0 home, 1 calendar, 2 quadrant, 3 me.
     */
    HomeFragment homeFragment;
    CalendarFragment calendarFragment;
    QuadrantFragment quadrantFragment;
    WidgetFragment widgetFragment;

    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.statusBar)
    View statusBar;

    //选中的item
    int mCurrent = -1;

    //==================广告模块================
    public ScreenListener screenListener;
    //==================侧边栏HEAD================
    MovingImageView movingImageView;
    //声明ActionBarDrawerToggle
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Header rows looked up in initData; they must be assigned before initListener runs, because
     * it calls setOnClickListener on each of them.
     */
    LinearLayout lyUser, lyType, lyShare, lySettings;
    ImageView ivHead;
    TextView tvUsername;

    FrameLayout flAdvert;

    @Override
    protected int getLayoutResID() {
        return R.layout.home_activity;
    }

    @Override
    protected void initData() {
        // Lets the layout extend under the status bar and asks for dark status-bar icons;
        // ctrlStatusBar later shows or hides the separate statusBar view for each tab.
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initFragments();

        // Every header view is fetched from header 0, the navigation view's first header, which
        // holds the moving image, the rows, the avatar, the name and the ad container.
        movingImageView = navigationView.getHeaderView(0).findViewById(R.id.movingImageView);
        lyUser = navigationView.getHeaderView(0).findViewById(R.id.ly_user);
        lyType = navigationView.getHeaderView(0).findViewById(R.id.ly_type);
        lyShare = navigationView.getHeaderView(0).findViewById(R.id.ly_share);
        lySettings = navigationView.getHeaderView(0).findViewById(R.id.ly_settings);
        ivHead = navigationView.getHeaderView(0).findViewById(R.id.iv_head);
        tvUsername = navigationView.getHeaderView(0).findViewById(R.id.tv_username);
        flAdvert = navigationView.getHeaderView(0).findViewById(R.id.fl_advert);

        // The navigation view's first child is taken as its menu list; the null check skips the
        // scrollbar change when there is no child.
        NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
        if(navigationMenuView != null){
            //去掉滚动条
            navigationMenuView.setVerticalScrollBarEnabled(false);
        }

        // Needs movingImageView, assigned above, because the drawer listener drives its animation.
        initSlideView();

        //版本检测
        checkVersion();

        //加载广告
        AdvertActivityUtil.showFullScreenAds(screenListener,this);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from LoginActivity or SelfInfoActivity updates the
        // header without recreating the activity. The avatar is loaded only when the register type
        // is 1, and the nickname falls back to the user name when it is empty.
        if(MyPreference.getInstance(TaskApplication.getContext()).isLogin()) {
            if(MyPreference.getInstance(TaskApplication.getContext()).getRegisterType() == 1) {
                // Glide shows me_head while loading and on failure, crops the picture to a circle,
                // and skips the fade so the avatar replaces the placeholder directly.
                Glide.with(TaskApplication.getContext()).load(MyPreference.getInstance(
                        TaskApplication.getAppContext()).getAvatar())
                        .placeholder(R.drawable.me_head)//加载中展示
                        .error(R.drawable.me_head).apply(RequestOptions
                            .bitmapTransform(new CircleCrop())).dontAnimate().into(ivHead);
            }

            String nick = MyPreference.getInstance(TaskApplication.getContext()).getNickName();
            if(StringUtil.isEmpty(nick)) {
                tvUsername.setText(MyPreference.getInstance(TaskApplication.getContext()).getUserName());
            }else{
                tvUsername.setText(nick);
            }
        }else{
            tvUsername.setText("登录");
        }
        super.onResume();
    }

    @Override
    protected void initListener() {
        super.initListener();

        lyUser.setOnClickListener(this);
        lyType.setOnClickListener(this);
        lyShare.setOnClickListener(this);
        lySettings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then handles only the four header row
        // ids and ignores any other id.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ly_settings:
                startActivity(SettingsActivity.class);
                break;
            case R.id.ly_share:
                ShareUtil.shareText(MainActivity.this,getString(R.string.share_content),getString(R.string.app_name));
                break;
            case R.id.ly_type:
                startActivity(TypeActivity.class);
                break;
            case R.id.ly_user:
                // The user row opens profile details when logged in and the login screen
                // otherwise, so one row serves both states.
                if(MyPreference.getInstance(TaskApplication.getContext()).isLogin()){
                    startActivity(SelfInfoActivity.class);
                }else{
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 初始化底部导航Fragment
     */
    private void initFragments() {
        homeFragment = new HomeFragment();
        calendarFragment = new CalendarFragment();
        quadrantFragment = new QuadrantFragment();

        framents.add(homeFragment);
        framents.add(calendarFragment);
        framents.add(quadrantFragment);
        framents.add(new MeFragment());

        fragmentTransaction = fragmentManager.beginTransaction();
        // On recreation the fragment manager has restored the old fragments: drop them, so that
        // only the new ones below are shown and the fields point at them.
        for (Fragment restored : fragmentManager.getFragments()) {
            fragmentTransaction.remove(restored);
        }
        // Each fragment is added to the shared container and hidden in the same transaction, so
        // none is visible until switchFragment shows one. This depends on mCurrent still being -1
        // when switchFragment(0) follows.
        for (int i = 0; i < framents.size(); i++) {
            Fragment fragment = framents.get(i);
            fragmentTransaction.add(R.id.ll_frameLayout, fragment);
            fragmentTransaction.hide(fragment);
        }

        // commitAllowingStateLoss lets this commit go through even after state has been saved,
        // unlike the plain commit used in switchFragment, which throws in that case.
        fragmentTransaction.commitAllowingStateLoss();

        //默认为首页
        switchFragment(0);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each tab maps to a framents index. Calendar and quadrant reload their data on
                // every selection. The me tab hides the statusBar view and the others show it.
                // Returning true marks the item selected; an unknown id returns false, so the bar
                // keeps its previous selection.
                switch (item.getItemId()) {
                    case R.id.tab_home:
                        switchFragment(0);
                        ctrlStatusBar(true);
                        return true;
                    case R.id.tab_calender:
                        switchFragment(1);
                        ctrlStatusBar(true);
                        calendarFragment.refreshData();
                        return true;
                    case R.id.tab_four:
                        switchFragment(2);
                        ctrlStatusBar(true);
                        quadrantFragment.refreshData();
                        return true;
                    case R.id.tab_me:
                        switchFragment(3);
                        ctrlStatusBar(false);
                        return true;

                }
                return false;
            }
        });

    }

    /**
     * The header image animates only while the drawer is in use. Any slide pauses it. Opening, or
     * any drawer state change, starts it from stop or resumes it from pause. Closing stops it, so
     * the next opening starts it again rather than resuming. The menu listener opens type,
     * settings or theme screens; other ids do nothing but still return true.
     */
    private void initSlideView(){
        //给侧边栏添加事件监听者，以及开关状态的监听
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                //滑动事件
                movingImageView.pauseMoving();
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                //打开事件
                if(movingImageView.getMovingState() == MovingViewAnimator.MovingState.stop){
                    movingImageView.startMoving();
                }else if(movingImageView.getMovingState() == MovingViewAnimator.MovingState.pause){
                    movingImageView.resumeMoving();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                //关闭事件
                movingImageView.stopMoving();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                //状态变化
                if(movingImageView.getMovingState() == MovingViewAnimator.MovingState.stop){
                    movingImageView.startMoving();
                }else if(movingImageView.getMovingState() == MovingViewAnimator.MovingState.pause){
                    movingImageView.resumeMoving();
                }
            }
        });

        // 设置Menu选项文字的颜色
        ColorStateList list = getResources().getColorStateList(R.color.nav_menu_text_color);
        navigationView.setItemTextColor(list);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                //menu选中事件
                int i = menuItem.getItemId();
                if (i == R.id.group_item_type) {
                    startActivity(TypeActivity.class);
                } else if (i == R.id.item_settings) {
                    startActivity(SettingsActivity.class);
                } else if (i == R.id.item_theme) {
                    startActivity(ThemeActivity.class);
                }
                //点击后设置item不呈选中状态
                menuItem.setCheckable(false);
                return true;
            }
        });
    }

    /**
     * 打开左侧菜单
     */
    public void slideMenuToggle() {
        // Opens the drawer on the start edge, which is the left side in left-to-right layouts and
        // the right side in right-to-left ones.
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * 状态栏开关
     * @param isShow
     */
    public void ctrlStatusBar(boolean isShow) {
        // GONE removes the view from layout, so the content below moves up instead of leaving a
        // blank strip as INVISIBLE would.
        if (isShow) {
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }

    /**
     * 控制Fragment的选择
     * @param index
     */
    private void switchFragment(int index){
        // Touches only the target and the previously shown fragment. For example, going from 0 to
        // 2 shows framents[2] and hides framents[0]. On the first call mCurrent is -1, so nothing
        // is hidden. Calling with the current index commits nothing. The index must be 0 to 3 to
        // match a fragment.
        if(index != mCurrent) {
            fragmentTransaction = fragmentManager.beginTransaction();
            for (int j = 0; j < framents.size(); j++) {
                final Fragment fragment = framents.get(j);
                if (index == j) {
                    fragmentTransaction.show(fragment);
                }
                if(j == mCurrent) {
                    fragmentTransaction.hide(fragment);
                }
            }
            fragmentTransaction.commit();
            mCurrent = index;
        }
    }

    //------------------版本检测----------------------------

    /**
     * 检测版本更新
     */
    private void checkVersion(){
        //查询版本守护表
        VersionModel versionModel = null;
        // Stored records act as a cache of the last server answer. A record is reused only when
        // DateUtil.compareDate accepts today against its creation time and its version code
        // exceeds the installed one; the dialog is then shown with no network call. Otherwise,
        // including when the table is empty, the server is asked.
        List<VersionModel> versionModels = VersionDao.getInstance().getDaoUtils().queryAll();
        boolean found = false;
        if(versionModels.size() > 0){
            for(VersionModel v : versionModels){
                //日期比较，并判断是否有新版本
                if(DateUtil.compareDate(new Date(),v.getCreateTime())
                        && v.getVersionCode() > AppUtil.getVersionCode(TaskApplication.getContext())){
                    versionModel = v;
                    found = true;
                    break;
                }
            }
        }
        //没有可用的新版本记录时发起检查
        if(!found) {
            // systemType and appType are sent as fixed numbers; NO_CACHE makes OkGo go to the
            // network for this request every time.
            OkGo.<String>post(Constants.API_BASE_URL + "/api/app/checkVersion")
                    .tag(this)
                    .cacheKey("cachePostKey")
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("systemType", 1)
                    .params("appType", 2)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.i("api", response.body());
                            OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                            // Only code 0 parses the data payload; any other code leaves the
                            // stored records and shows nothing.
                            if(okGoResponse.getCode() == 0) {
                                VersionModel versionModel1 = JSON.parseObject(okGoResponse.getData().toString(), VersionModel.class);
                                // Stamped with the current time, and deleteAll before insert keeps
                                // the table at this single row for the next check. For example,
                                // installed code 5 and server code 6 shows the dialog now, and the
                                // next launch can reuse the row. A row that is not newer never
                                // passes the reuse test, so the server is asked again.
                                versionModel1.setCreateTime(new Date());
                                //删除版本检查数据
                                VersionDao.getInstance().getDaoUtils().deleteAll();
                                //写入新的版本检查数据
                                VersionDao.getInstance().getDaoUtils().insert(versionModel1);
                                //当前接口版本号大于app版本号，提示版本更新
                                if (versionModel1.getVersionCode() > AppUtil.getVersionCode(TaskApplication.getContext())) {
                                    showDialogVersion(versionModel1);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Failures go only to the default callback handling: no dialog appears
                            // and nothing is stored.
                            super.onError(response);
                        }
                    });
        }else if(versionModel.getVersionCode() > AppUtil.getVersionCode(TaskApplication.getContext())){
            showDialogVersion(versionModel);
        }
    }

    /**
     * 显示更新对话框
     */
    public void showDialogVersion(VersionModel versionModel){
        // The builder receives the version name as newVersionCode and the description as update
        // text. forceUpdate "Y" maps to 1 and any other value to 0.
        AppUpdate appUpdate = new AppUpdate.Builder()
                .newVersionUrl(versionModel.getVersionUrl())
                .newVersionCode(versionModel.getVersionName())
                .updateResourceId(R.layout.dialog_update)//提示弹框的布局文件
                .updateTitle(R.string.update_title)//提示弹框上面显示的大标题
                .updateContentTitle(R.string.update_content_lb)//提示弹框的内容标题
                .updateInfo(versionModel.getVersionDesc())//更新介绍
                .fileSize(versionModel.getVersionSize())
                .savePath("/version/apk")//设置保存包资源的路径
                .isSilentMode(false)//是否采用静默模式下载包，true不显示任何下载界面，否则显示
                .forceUpdate(versionModel.getForceUpdate().equals("Y") ? 1 : 0)//是否强制更新(0:不强制更新 1:强制更新)
                .build();
        //调用更新方法,参数一：上下文，参数二：更新参数
        UpdateManager updateManager = new UpdateManager();
        updateManager.startUpdate(this, appUpdate);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the activity's own handling, results are also passed on to homeFragment.
        homeFragment.onActivityResult(requestCode, resultCode, data);

    }
}
