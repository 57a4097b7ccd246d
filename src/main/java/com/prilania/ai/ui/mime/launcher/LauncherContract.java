/*
 * The view exposes toMain for leaving the launcher, and the presenter exposes initWithPermissions,
 * called after consent.
 */
package com.prilania.ai.ui.mime.launcher;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface LauncherContract {
    interface View extends BaseView {
        void toMain();
    }

    interface Presenter extends BasePresenter {
        void initWithPermissions();
    }
}
