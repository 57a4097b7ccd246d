package com.prilania.ai.common;

import android.app.Application;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.prilania.ai.R;
import com.viterbi.common.utils.SharedPreferencesUtil;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class App extends Application {
    private static App instance;
    public static String viterbi_app_channel;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        viterbi_app_channel = getString(R.string.app_channel);
        // utilcodex normally starts from its own provider, which is not merged into this manifest.
        Utils.init(this);
        if (SharedPreferencesUtil.getArgeePrivacy(this)) {
            initThirdSdk();
        }
    }

    // Errors that reach RxJava after their screen has gone (an upload failing late, a poll after
    // close) are logged instead of ending the process.
    public void initThirdSdk() {
        RxJavaPlugins.setErrorHandler(e -> Log.e("App", "undeliverable rx error", e));
    }

    public void exit() {
        ActivityUtils.finishAllActivities();
    }
}
