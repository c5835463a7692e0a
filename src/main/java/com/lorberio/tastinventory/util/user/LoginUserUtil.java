/*
 * Answers login, advert and membership questions from values in the MyPreference singleton. The
 * expiry checks format the current time as yyyyMMddHHmmss and pass it with the stored VIP end time
 * to DateUtil.compare_date; a result of 1 is the case these methods treat as past the end time.
 */
package com.lorberio.tastinventory.util.user;

import android.app.Activity;

import com.lorberio.tastinventory.TaskApplication;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.util.AppUtil;
import com.lorberio.tastinventory.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginUserUtil {

    public static boolean isLogin(){
        return MyPreference.getInstance(TaskApplication.getContext()).isLogin();
    }

    public static boolean isShowAdverts(){
        boolean isShowAdverts = false;
        if(MyPreference.getInstance(TaskApplication.getContext()).isOpenAdvert()){
            int vipType=MyPreference.getInstance(TaskApplication.getContext()).getVipType();
            // Adverts show only when the advert switch is on and either the VIP type is neither 1
            // nor 2 or the end time is passed; e.g. type 0 gives true, type 2 with a compare
            // result of 0 gives false.
            if((vipType!=1&&vipType!=2)||DateUtil.compare_date(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), MyPreference.getInstance(TaskApplication.getContext()).getVipEndTime()) == 1){
                isShowAdverts = true;
            }else {
                isShowAdverts = false;
            }
        }
        return isShowAdverts;
    }

    public static boolean isCloseAds(Activity activity, String pageFlag){
        boolean isCloseAds = true;
        AppUtil.isHuaWei();
        return isCloseAds;
    }

    /**
     * Type 2 counts as full VIP; isNoAdvertAvailable runs the same check for type 1.
     */
    public static boolean isVipAvailable(){
        return MyPreference.getInstance(TaskApplication.getContext()).getVipType() == 2 && DateUtil.compare_date(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), MyPreference.getInstance(TaskApplication.getContext()).getVipEndTime()) != 1;
    }

    public static boolean isNoAdvertAvailable(){
        return MyPreference.getInstance(TaskApplication.getContext()).getVipType() == 1 && DateUtil.compare_date(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), MyPreference.getInstance(TaskApplication.getContext()).getVipEndTime()) != 1;
    }

}
