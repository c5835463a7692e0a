/*
 * Shows the personal-centre tab. On every resume it fills the header from values stored in
 * MyPreference and decides whether to show an advert. Taps on its rows open other screens.
 * initData clears the toolbar's navigation icon, and initListener makes the fragment the click
 * listener for nine views, so each tap reaches onClick, which switches on the view id.
 * MeFragment_ViewBinding fills the annotated fields.
 */
package com.lorberio.tastinventory.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.TaskApplication;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseFragment;
import com.lorberio.tastinventory.util.DateUtil;
import com.lorberio.tastinventory.util.ShareUtil;
import com.lorberio.tastinventory.util.StringUtil;
import com.lorberio.tastinventory.util.advert.AdvertFragmentUtil;
import com.lorberio.tastinventory.util.user.LoginUserUtil;

/**
 * 个人中心页
 */
public class MeFragment extends BaseFragment {

    public static final String TAG = "MeFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ly_user)
    LinearLayout lyUser;
    @BindView(R.id.ly_noadvert)
    LinearLayout lyNoadvert;
    @BindView(R.id.ly_widget)
    LinearLayout lyWidget;

    @BindView(R.id.ly_help)
    LinearLayout lyHelp;
    @BindView(R.id.ly_suggest)
    LinearLayout lySuggest;

    @BindView(R.id.ly_share)
    LinearLayout lyShare;
    @BindView(R.id.ly_about)
    LinearLayout lyAbout;
    @BindView(R.id.ly_settings)
    LinearLayout lySettings;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.tv_adsendtime)
    TextView tvAdsendtime;

    //广告容器
    @BindView(R.id.fl_advert)
    FrameLayout mExpressContainer;

    /**
     * Removes the navigation icon so this tab's toolbar shows no navigation button.
     */
    @Override
    protected void initData() {
        super.initData();

        toolbar.setNavigationIcon(null);
    }

    /**
     * Rebuilds the header each time the fragment returns to the front, so values changed while
     * another screen was open show up on return.
     */
    @Override
    public void onResume() {

        // Cleared first so an expiry shown on an earlier resume does not remain after logout or
        // after the VIP type changes.
        tvAdsendtime.setText("");
        if (LoginUserUtil.isLogin()){

            String name = MyPreference.getInstance(getActivity()).getNickName();
            // The nickname is preferred; an empty nickname falls back to the account's user name.
            if (StringUtil.isEmpty(name)){
                tvUsername.setText(MyPreference.getInstance(getActivity()).getUserName());
            }else {
                tvUsername.setText(name);
            }

            //用户头像
            if (MyPreference.getInstance(getActivity()).getRegisterType()==1){
                // The stored avatar URL is loaded and cropped to a circle only when
                // getRegisterType() is 1, with the default head image shown while loading and on
                // failure. For other register types ivHead keeps whatever image it already has.
                Glide.with(getActivity()).load(MyPreference.getInstance(TaskApplication.getAppContext()).getAvatar())
                        .placeholder(R.drawable.me_head)
                        .error(R.drawable.me_head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).dontAnimate().into(ivHead);
            }

            if (MyPreference.getInstance(getActivity()).getVipType()==1){
                // The expiry line is written only when getVipType() is 1. Otherwise tvAdsendtime
                // stays empty, as it is for a logged-out user.
                tvAdsendtime.setText(DateUtil.dateFormatShow(MyPreference.getInstance(getActivity()).getVipEndTime())+"到期");
            }
        }else{
            // Logged out: the name slot becomes the login prompt, and the default head image
            // replaces any avatar left from an earlier session.
            tvUsername.setText("登录");
            ivHead.setImageResource(R.drawable.me_head);
        }

        // The advert is shown only when both checks pass, with "me" passed as the page argument;
        // otherwise the container is hidden.
        if (LoginUserUtil.isShowAdverts() && LoginUserUtil.isCloseAds(getActivity(),"me")) {
            AdvertFragmentUtil.showAdvert(getBaseFragment(), mExpressContainer);
        }else {
            mExpressContainer.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    protected void initListener() {
        super.initListener();

        lyUser.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        lyNoadvert.setOnClickListener(this);
        lyWidget.setOnClickListener(this);
        lyHelp.setOnClickListener(this);
        lySuggest.setOnClickListener(this);
        lyShare.setOnClickListener(this);
        lyAbout.setOnClickListener(this);
        lySettings.setOnClickListener(this);
    }

    /**
     * Only the ids listed below have a case. Any other id does nothing here after super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.ly_user:
                // Profile and ad removal need an account, so a logged-out user is sent to
                // LoginActivity instead.
                if (LoginUserUtil.isLogin()){
                    startActivity(SelfInfoActivity.class);
                }else{
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_noadvert:
                if (LoginUserUtil.isLogin()){
                    startActivity(RmadvertActivity.class);
                }else{
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_widget:
                startActivity(WidgetActivity.class);
                break;
            case R.id.ly_help:
                startActivity(FaqActivity.class);
                break;
            case R.id.ly_suggest:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.ly_share:
                // No screen is opened here; the share text and the app name both come from string
                // resources.
                ShareUtil.shareText(getActivity(), getString(R.string.share_content), getString(R.string.app_name));
                break;
            case R.id.ly_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.ly_settings:
                startActivity(SettingsActivity.class);
                break;
        }
    }

    /**
     * The ids bound in MeFragment_ViewBinding must all exist in this layout.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.me_fragment;
    }
}
