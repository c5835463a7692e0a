/*
 * Stores user, VIP, theme and setup values in one SharedPreferences file named "user", reached
 * through a lazily created singleton. getInstance builds the instance, the preferences and a
 * single shared Editor on its first call and keeps them in static fields, and every later call
 * returns the same objects. Each getter reads its own key and falls back to the matching private
 * field as the default. Each setter passes its value to setData, which writes through the shared
 * Editor and commits. The setters never write the private fields, so those fields act only as
 * defaults.
 */
package com.lorberio.tastinventory.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述:本地数据存取
 */
public class MyPreference {
    private static Context con;
    public static MyPreference userP;
    private static SharedPreferences sp;
    private static SharedPreferences.Editor ed;
    /**
     * Every key lives in this one file, opened in MODE_PRIVATE so that only this app can read it.
     */
    private static String name = "user";


    private MyPreference() {
    }

    /**
     * Only the first call's context opens the file and stays in a static field for the life of the
     * process; contexts passed later are ignored.
     */
    public static MyPreference getInstance(Context context) {
        if (userP == null) {
            userP = new MyPreference();
            con = context;
            sp = con.getSharedPreferences(name, Context.MODE_PRIVATE);
            ed = sp.edit();
        }
        return userP;
    }

    /**
     * Defaults to false, so TaskApplication skips full Umeng and ad setup until setAgree(true) has
     * been committed.
     */
    private boolean isAgree = false;
    public boolean isAgree() {
        return sp.getBoolean("isAgree", isAgree);
    }

    public void setAgree(boolean agree) {
        setData("isAgree", agree);
    }

    private boolean isLogin = false;
    public boolean isLogin() {
        return sp.getBoolean("isLogin", isLogin);
    }

    public void setLogin(boolean userLogin) {
        setData("isLogin", userLogin);
    }

    /**
     * getUid returns -1 until setUid has stored a value, and getVipType below behaves the same
     * way.
     */
    private int uid = -1;
    public int getUid() {
        return sp.getInt("uid", uid);
    }

    public void setUid(int uid) {
        setData("uid", uid);
    }

    /**
     * Each String getter falls back to an empty string when its key is absent, including after its
     * setter was given null.
     */
    private String userName = "";
    public String getUserName() {
        return sp.getString("userName", userName);
    }

    public void setUserName(String userName) {
        setData("userName", userName);
    }

    private String nickName = "";
    public String getNickName() {
        return sp.getString("nickName", nickName);
    }

    public void setNickName(String nickName) {
        setData("nickName", nickName);
    }

    private String avatar = "";
    public String getAvatar() {
        return sp.getString("avatar", avatar);
    }

    public void setAvatar(String avatar) {
        setData("avatar", avatar);
    }

    private String email = "";
    public String getEmail() {
        return sp.getString("email", email);
    }

    public void setEmail(String email) {
        setData("email", email);
    }

    private String imei = "";
    public String getImei() {
        return sp.getString("imei", imei);
    }

    public void setImei(String imei) {
        setData("imei", imei);
    }

    private boolean wxLoginIsCallbackSucc = false;
    public boolean isWxLoginIsCallbackSucc() {
        return sp.getBoolean("wxLoginIsCallbackSucc", wxLoginIsCallbackSucc);
    }

    public void setWxLoginIsCallbackSucc(boolean wxLoginIsCallbackSucc) {
        setData("wxLoginIsCallbackSucc", wxLoginIsCallbackSucc);
    }

    private int registerType = 0;//注册类型
    public int getRegisterType() {
        return sp.getInt("registerType", registerType);
    }

    public void setRegisterType(int registerType) {
        setData("registerType", registerType);
    }

    private String wxUnionid = "";
    public String getWxUnionid() {
        return sp.getString("wxUnionid", wxUnionid);
    }

    public void setWxUnionid(String wxUnionid) {
        setData("wxUnionid", wxUnionid);
    }


    private String wxOpenid = "";
    public String getWxOpenid() {
        return sp.getString("wxOpenid", wxOpenid);
    }

    public void setWxOpenid(String wxOpenid) {
        setData("wxOpenid", wxOpenid);
    }



    private int themeType = 0;//主题类型

    public int getThemeType() {
        return sp.getInt("themeType", themeType);
    }

    public void setThemeType(int themeType) {
        setData("themeType", themeType);
    }


    private int vipType = -1;//vip类型
    public int getVipType() {
        return sp.getInt("vipType", vipType);
    }

    public void setVipType(int vipType) {
        setData("vipType", vipType);
    }

    private String vipEndTime = "";//vip截止日期
    public String getVipEndTime() {
        return sp.getString("vipEndTime", vipEndTime);
    }

    public void setVipEndTime(String vipEndTime) {
        setData("vipEndTime", vipEndTime);
    }

    private String vipName =  "";
    public String getVipName() {
        return sp.getString("vipName", vipName);
    }

    public void setVipName(String vipName) {
        setData("vipName", vipName);
    }

    /**
     * A float passed to setTotalSpace or setUsedSpace is boxed to Float, which matches setData's
     * Float branch; reads default to 0.0.
     */
    private float totalSpace = (float) 0.0;//总空间
    public float getTotalSpace() {
        return sp.getFloat("totalSpace", totalSpace);
    }

    public void setTotalSpace(float totalSpace) {
        setData("totalSpace", totalSpace);
    }

    private float usedSpace = (float) 0.0;//已用空间
    public float getUsedSpace() {
        return sp.getFloat("usedSpace", usedSpace);
    }

    public void setUsedSpace(float usedSpace) {
        setData("usedSpace", usedSpace);
    }


    private boolean isVipInit = false;
    public boolean isVipInit() {
        return sp.getBoolean("isVipInit", isVipInit);
    }

    public void setVipInit(boolean vipInit) {
        setData("isVipInit", vipInit);
    }


    /**
     * Read at startup by TaskApplication.initData, which sets it to true once the three default
     * task types are inserted.
     */
    private boolean isTypeInit = false;//是否初始化过类型
    public boolean isTypeInit() {
        return sp.getBoolean("isTypeInit", isTypeInit);
    }

    public void setTypeInit(boolean typeInit) {
        setData("isTypeInit", typeInit);
    }


    private boolean isOpenAdvert = false;//是否开启广告
    public boolean isOpenAdvert() {
        return sp.getBoolean("isOpenAdvert", isOpenAdvert);
    }

    public void setOpenAdvert(boolean openAdvert) {
        setData("isOpenAdvert", openAdvert);
    }

    private boolean isSubmitPay = false;//是否提交购买
    public boolean isSubmitPay() {
        return sp.getBoolean("isSubmitPay", isSubmitPay);
    }

    public void setSubmitPay(boolean submitPay) {
        setData("isSubmitPay", submitPay);
    }

    private boolean isTaskDone = false;//是否已完成
    public boolean isTaskDone() {
        return sp.getBoolean("isTaskDone", isTaskDone);
    }

    public void setTaskDone(boolean taskDone) {
        setData("isTaskDone", taskDone);
    }

    private int currDate = 0;
    public int getCurrDate() {
        return sp.getInt("currDate", currDate);
    }

    public void setCurrDate(int currDate) {
        setData("currDate", currDate);
    }

    private boolean isTypeChange = false;//分类是否已改变
    public boolean isTypeChange() {
        return sp.getBoolean("isTypeChange", isTypeChange);
    }

    public void setTypeChange(boolean typeChange) {
        setData("isTypeChange", typeChange);
    }


    private int weekStart = 0;//每周起始
    public int getWeekStart() {
        return sp.getInt("weekStart", weekStart);
    }

    public void setWeekStart(int weekStart) {
        setData("weekStart", weekStart);
    }


    private void getData(String str, Object o) {
        if (o instanceof Boolean) {
            sp.getBoolean(str, (boolean) o);
        } else if (o instanceof String) {
            sp.getString(str, (String) o);
        } else if (o instanceof Integer) {
            sp.getInt(str, (int) o);
        } else if (o instanceof Float) {
            sp.getFloat(str, (Float) o);
        }
        ed.commit();

    }

    /**
     * Only Boolean, String, Integer and Float values are put; a null removes the stored value. Any
     * other type is skipped, yet commit still runs.
     */
    private void setData(String str, Object o) {
        // Setter primitives arrive boxed, so a boolean lands in the Boolean branch and an int in
        // the Integer branch. Each key must keep one type, because SharedPreferences fails when a
        // value is read through a getter of another type.
        if (o instanceof Boolean) {
            ed.putBoolean(str, (boolean) o);
        } else if (o instanceof String || o == null) {
            ed.putString(str, (String) o);
        } else if (o instanceof Integer) {
            ed.putInt(str, (int) o);
        } else if (o instanceof Float) {
            ed.putFloat(str, (Float) o);
        }
        // commit writes to disk synchronously on the calling thread. Because the Editor is shared,
        // it also writes any other change pending on it.
        ed.commit();
    }
}
