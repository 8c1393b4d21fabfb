package com.elmelio.audioclip;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.elmelio.audioclip.config.InitUmConfig;
import com.elmelio.audioclip.entity.DaoMaster;
import com.elmelio.audioclip.entity.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: opens the results database and keeps the open activities, so the app can be
 * closed from any screen.
 */
public class App extends Application {

    private static App sApp;
    private static DaoSession sDaoSession;
    /** Token of the web-radio service, set once the start screen has fetched it. */
    private static Long sToken;
    private static final List<Activity> sActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        Utils.init(this);
        sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "audio_clip.db").getWritableDb()).newSession();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }
        });
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }

    /** Finishes every open activity. */
    public static void exitAPP() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }

    public static void setToken(Long token) {
        sToken = token;
    }

    /** Sets up the SDKs that may only start after the user has accepted the privacy terms. */
    public static void initConfig() {
        InitUmConfig.init(sApp);
    }
}
