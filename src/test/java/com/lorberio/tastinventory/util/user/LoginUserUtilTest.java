/*
 * Checks LoginUserUtil's three account rules against the preference values they read. Each rules
 * call overwrites all three values in the shared MyPreference, then returns the answers of
 * isShowAdverts, isNoAdvertAvailable and isVipAvailable, so no case depends on the one before it.
 * The long overload turns an offset from now into the "yyyyMMddHHmmss" end time, while the String
 * overload passes a raw end time as it is.
 */
package com.lorberio.tastinventory.util.user;

import static org.junit.Assert.assertEquals;

import com.lorberio.tastinventory.TaskApplication;
import com.lorberio.tastinventory.db.MyPreference;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ads and VIP follow vipType (1 ad-free, 2 VIP) and vipEndTime ("yyyyMMddHHmmss"). */
@RunWith(RobolectricTestRunner.class)
public class LoginUserUtilTest {

    /** [isShowAdverts, isNoAdvertAvailable, isVipAvailable] for one account state. */
    private static List<Boolean> rules(boolean advertOn, int vipType, long endFromNowMillis) {
        // An offset of a whole day keeps each case well clear of the current second on the real
        // clock.
        return rules(advertOn, vipType, new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date(System.currentTimeMillis() + endFromNowMillis)));
    }

    private static List<Boolean> rules(boolean advertOn, int vipType, String vipEndTime) {
        MyPreference preference = MyPreference.getInstance(TaskApplication.getContext());
        preference.setOpenAdvert(advertOn);
        preference.setVipType(vipType);
        preference.setVipEndTime(vipEndTime);
        return Arrays.asList(LoginUserUtil.isShowAdverts(), LoginUserUtil.isNoAdvertAvailable(),
                LoginUserUtil.isVipAvailable());
    }

    @Test
    public void adsAndVipFollowTypeAndEndTime() {
        long day = 24 * 3600 * 1000L;
        // A vipType of -1 is neither ad-free nor VIP, so ads are shown.
        assertEquals(Arrays.asList(true, false, false), rules(true, -1, day));
        // Ad-free hides ads without also counting as VIP.
        assertEquals(Arrays.asList(false, true, false), rules(true, 1, day));
        // Once the end time is past, the account falls back to showing ads.
        assertEquals(Arrays.asList(true, false, false), rules(true, 1, -day));
        // VIP hides ads and counts as VIP, but it doesn't count as ad-free.
        assertEquals(Arrays.asList(false, false, true), rules(true, 2, day));
        assertEquals(Arrays.asList(true, false, false), rules(true, 2, -day));
        // an end time that can't be read counts as expired
        assertEquals(Arrays.asList(true, false, false), rules(true, 1, ""));
        assertEquals(Arrays.asList(true, false, false), rules(true, 2, ""));
        // the server's switch turns ads off for everyone
        assertEquals(Arrays.asList(false, false, false), rules(false, -1, day));
        assertEquals(Arrays.asList(false, false, false), rules(false, 2, -day));
    }
}
