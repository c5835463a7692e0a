/*
 * Acts as the process-wide Application. onCreate registers two custom skin attributes with
 * SkinManager and stores itself in static fields. It then sets up crash reporting, seeds three
 * default task types into the database once, and pre-initializes Umeng. Full Umeng and ad setup
 * run only when MyPreference holds the agreement flag, so on a fresh install they wait until
 * setAgree(true) has been saved. The static getters hand the stored context to code that has none
 * of its own, and the class also supplies a default WorkManager configuration.
 */
package com.lorberio.tastinventory;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Configuration;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.lorberio.skinlibrary.base.SkinBaseApplication;
import com.lorberio.skinlibrary.loader.SkinManager;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.TaskTypeDao;
import com.lorberio.tastinventory.db.greendao.generate.DaoSession;
import com.lorberio.tastinventory.thirdsdk.UmInitConfig;
import com.lorberio.tastinventory.ttads.TTAdManagerHolder;
import com.lorberio.tastinventory.ui.attr.HomeTypeTextViewAttr;
import com.lorberio.tastinventory.ui.attr.NavigationViewBottomAttr;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.GetChineseFirstUtil;
import com.lorberio.tastinventory.util.image.ColorUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskApplication extends SkinBaseApplication implements Configuration.Provider {

    /**
     * Set in onCreate and null until then, so getContext, getAppContext and getInstance return
     * null if they are called earlier.
     */
    public static Context context;
    public static DaoSession daoSession;
    public static TaskApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        SkinManager.getInstance().addSupportAttr("navigationViewBottom", NavigationViewBottomAttr.class);
        SkinManager.getInstance().addSupportAttr("homeTypeTextView", HomeTypeTextViewAttr.class);
        // Must be assigned before initBugly and initData run, because both read this static
        // context.
        context = this;//获取Context
        instance = this;

        //bugly初始化
        initBugly();

        //初始化数据库
        initData();

        //预初始化
        UMConfigure.preInit(getApplicationContext(), Constants.UM_APPKEY, "Umeng");
        // 用户同意后初始化友盟组件
        if (MyPreference.getInstance(this).isAgree()){
            // preInit above runs on every start; this full initialization and the ad setup wait
            // until the agreement flag is stored as true.
            new UmInitConfig().UMinit(getApplicationContext());
            //广告初始化
            TTAdManagerHolder.init(this);
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Seeding runs only while isTypeInit is false. The flag is set after the insert, so if the
        // insert throws, the next start tries again.
        if (!MyPreference.getInstance(context).isTypeInit()){
            List<TaskTypeModel> modelList = new ArrayList<>();
            TaskTypeModel typeModel_1 = new TaskTypeModel();
            typeModel_1.setName("工作");
            // Sort values 0, 1 and 2 fix the order of the three default types. Each code is
            // derived from its name by GetChineseFirstUtil.getSpells, and each color comes from a
            // color resource through ColorUtil.get16Color.
            typeModel_1.setSort(0);
            typeModel_1.setCode(GetChineseFirstUtil.getSpells(typeModel_1.getName()));
            typeModel_1.setColor16(ColorUtil.get16Color(R.color.color_1_1,context));
            typeModel_1.setCreateTime(new Date());
            modelList.add(typeModel_1);
            TaskTypeModel typeModel_2 = new TaskTypeModel();
            typeModel_2.setName("个人");
            typeModel_2.setSort(1);
            typeModel_2.setCode(GetChineseFirstUtil.getSpells(typeModel_2.getName()));
            typeModel_2.setColor16(ColorUtil.get16Color(R.color.color_1_2,context));
            typeModel_2.setCreateTime(new Date());
            modelList.add(typeModel_2);
            TaskTypeModel typeModel_3 = new TaskTypeModel();
            typeModel_3.setName("学习");
            typeModel_3.setSort(2);
            typeModel_3.setCode(GetChineseFirstUtil.getSpells(typeModel_3.getName()));
            typeModel_3.setColor16(ColorUtil.get16Color(R.color.color_1_3,context));
            typeModel_3.setCreateTime(new Date());
            modelList.add(typeModel_3);

            TaskTypeDao.getInstance().getDaoUtils().insertMultiple(modelList);

            MyPreference.getInstance(context).setTypeInit(true);
        }


    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static TaskApplication getInstance(){
        return instance;
    }

    /**
     * 初始化bugly
     *
     */
    private void initBugly() {
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Reports upload only from the process whose name equals the package name, or when the
        // name could not be read (null). A process named with the package plus a ":" suffix
        // therefore does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL characters; trim removes every
            // leading or trailing character at or below a space, which includes those NULs.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure, such as an unreadable file, is printed and the method returns null,
            // which initBugly treats as the upload process.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /** WorkManager starts on demand with this where the manifest's InitializationProvider is not created. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
