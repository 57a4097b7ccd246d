/*
 * Runs the launch sequence: a short countdown, a privacy-consent check, SDK setup, a splash event
 * and then the main screen. onCreate starts the countdown, and its completion calls
 * permissionsCheck. That either shows the consent dialog or goes straight to the presenter's
 * initWithPermissions. toMain initialises VTBCore, and its callback runs start, which opens
 * MainActivity when the splash event finishes and closes this screen. The countdown subscription
 * is kept in a field so onDestroy can stop it.
 */
package com.prilania.ai.ui.mime.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.viterbi.basecore.VTBCore;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.widget.dialog.PermissionsDialog;
import com.prilania.ai.R;
import com.prilania.ai.common.App;
import com.prilania.ai.databinding.ActivityLauncherBinding;
import com.prilania.ai.ui.mime.main.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, LauncherContract.Presenter> implements LauncherContract.View {
    /**
     * Set in onSubscribe, which RxJava calls during subscribe(), so it is non-null by the time
     * onDestroy can run.
     */
    private Disposable countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_launcher);
        createPresenter(new LauncherPresenter(this));
        // Ticks arrive at 0, 1 and 2 seconds, and the map turns them into 2, 1 and 0. take(3) then
        // completes, so permissionsCheck runs about two seconds after creation. Results are
        // observed on the main thread, which the dialog and presenter calls in onComplete need.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return 2 - increaseTime.intValue();
                    }
                })
                .take(3).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                countdown = d;
            }

            @Override
            public void onNext(Integer integer) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                //倒计时结束
                permissionsCheck();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the countdown ends cancels it, so nothing follows from this screen.
        countdown.dispose();
    }

    private void start(){
        // Hosts the splash event in binding.container. Finishing afterwards removes this screen
        // from the back stack, so pressing back on the main screen does not return here.
        VTBEventMgr.getInstance().statEventSplash(this, binding.container, new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickCallback(View view) {

    }

    private void permissionsCheck() {
        // Consent is stored in shared preferences, so the dialog appears only until the user
        // accepts once.
        if (!SharedPreferencesUtil.getArgeePrivacy(this)) {
            showPermissionsDialog();
        } else {
            presenter.initWithPermissions();
        }
    }

    private void showPermissionsDialog() {
        new PermissionsDialog(this, new PermissionsDialog.Callback() {
            @Override
            public void onYes() {
                // Third-party SDKs are initialised only after the user accepts. The stored flag
                // makes later launches skip the dialog and call initWithPermissions directly.
                App.getInstance().initThirdSdk();
                presenter.initWithPermissions();
                SharedPreferencesUtil.setArgeePrivacy(LauncherActivity.this, true);
            }

            @Override
            public void onNo() {
                // Declining exits the app instead of continuing without consent.
                App.getInstance().exit();
            }

            @Override
            public void onYinsi() {
                // Both links open the same page with a different type, and only the privacy link
                // also passes the channel.
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "Example Co.");
                intent.putExtra("replayAppName", "PS作图抠图神器");
                intent.putExtra("channelType", App.viterbi_app_channel);
                startActivity(intent);
            }

            @Override
            public void onXieyi() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "Example Co.");
                intent.putExtra("replayAppName", "PS作图抠图神器");
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void toMain() {
        // start runs only from the init callback, so the splash and the main screen wait for
        // VTBCore initialisation.
        VTBCore.init(this, App.viterbi_app_channel, new VTBCore.VTBCoreInitCallback() {
            @Override
            public void initFinish() {
                start();
            }
        });

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
