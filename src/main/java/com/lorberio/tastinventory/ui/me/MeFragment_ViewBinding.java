/*
 * Connects MeFragment's annotated fields to the views of an inflated layout and later disconnects
 * them. The constructor looks up each id under source and casts it to the field's type. unbind
 * nulls the same thirteen fields, so the fragment keeps no view references afterwards. Each
 * instance binds one target, and a second unbind throws.
 */
package com.lorberio.tastinventory.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    /**
     * findRequiredViewAsType throws an exception naming the field, using the quoted description,
     * when an id is missing or its view has another type. A layout change that drops or retypes
     * one of these views therefore fails here at bind time.
     */
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lyUser = Utils.findRequiredViewAsType(source, R.id.ly_user, "field 'lyUser'", LinearLayout.class);
        target.lyNoadvert = Utils.findRequiredViewAsType(source, R.id.ly_noadvert, "field 'lyNoadvert'", LinearLayout.class);
        target.lyWidget = Utils.findRequiredViewAsType(source, R.id.ly_widget, "field 'lyWidget'", LinearLayout.class);
        target.lyHelp = Utils.findRequiredViewAsType(source, R.id.ly_help, "field 'lyHelp'", LinearLayout.class);
        target.lySuggest = Utils.findRequiredViewAsType(source, R.id.ly_suggest, "field 'lySuggest'", LinearLayout.class);
        target.lyShare = Utils.findRequiredViewAsType(source, R.id.ly_share, "field 'lyShare'", LinearLayout.class);
        target.lyAbout = Utils.findRequiredViewAsType(source, R.id.ly_about, "field 'lyAbout'", LinearLayout.class);
        target.lySettings = Utils.findRequiredViewAsType(source, R.id.ly_settings, "field 'lySettings'", LinearLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvAdsendtime = Utils.findRequiredViewAsType(source, R.id.tv_adsendtime, "field 'tvAdsendtime'", TextView.class);
        target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'mExpressContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the target field can be cleared first. A null target means unbind
        // already ran, and that is reported as an error rather than ignored.
        MeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.lyUser = null;
        target.lyNoadvert = null;
        target.lyWidget = null;
        target.lyHelp = null;
        target.lySuggest = null;
        target.lyShare = null;
        target.lyAbout = null;
        target.lySettings = null;
        target.ivHead = null;
        target.tvUsername = null;
        target.tvAdsendtime = null;
        target.mExpressContainer = null;
    }
}
