/*
 * Fragment counterpart of the activity banner helper. It applies the same ad check, stores the
 * loader on the fragment and reuses AdvertActivityUtil.loadBanner.
 */
package com.lorberio.tastinventory.util.advert;

import android.view.View;
import android.widget.FrameLayout;

import com.lorberio.tastinventory.ttads.TTAdManagerHolder;
import com.lorberio.tastinventory.ui.base.BaseFragment;
import com.lorberio.tastinventory.util.user.LoginUserUtil;

/**
 * Fragment 横幅广告
 */
public class AdvertFragmentUtil {

    /**
     * 横幅广告。不展示广告时隐藏广告位
     */
    public static void showAdvert(BaseFragment fragment, FrameLayout flAdvert) {
        if (!LoginUserUtil.isShowAdverts()) {
            flAdvert.setVisibility(View.GONE);
            return;
        }
        // getActivity supplies both the loader's context and the banner's context, so this must
        // run while the fragment is attached.
        fragment.mTTAdNative = TTAdManagerHolder.get().createAdNative(fragment.getActivity());
        AdvertActivityUtil.loadBanner(fragment.getActivity(), fragment.mTTAdNative, flAdvert);
    }
}
