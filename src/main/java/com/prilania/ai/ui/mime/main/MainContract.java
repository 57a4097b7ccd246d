/*
 * Empty view and presenter interfaces, so MainActivity relies only on BaseView and BasePresenter
 * members.
 */
package com.prilania.ai.ui.mime.main;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface MainContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
