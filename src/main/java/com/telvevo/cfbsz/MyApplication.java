/*
 * The app's Application: keeps the remote switches, the greenDAO session and the ad SDK set up for
 * every screen, and hands its own instance to AppUtil.mContext.
 */
package com.telvevo.cfbsz;

import android.app.Application;
import android.content.Context;

import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.business.bean.SwitchBean;
import com.telvevo.cfbsz.model.DaoMaster;
import com.telvevo.cfbsz.model.DaoSession;
import com.telvevo.cfbsz.util.AppUtil;

public class MyApplication extends Application {

    private static MyApplication myApplication;

    /**
     * All switches off until SplashActivity stores the appConfig answer; screens read it unchecked.
     */
    private SwitchBean switchBean = new SwitchBean();

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        AppUtil.mContext = this;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "cfbsz.db").getWritableDb()).newSession();
        TTAdManagerHolder.init(this);
    }

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    public static Context getApplication() {
        return myApplication;
    }

    public SwitchBean getSwitchBean() {
        return switchBean;
    }

    public void setSwitchBean(SwitchBean switchBean) {
        this.switchBean = switchBean;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
