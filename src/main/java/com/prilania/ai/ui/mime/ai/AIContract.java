/*
 * Pairs the AI image screen with its presenter: the presenter starts generation from a prompt and
 * style and can stop polling, and the view gets the result URL.
 */
package com.prilania.ai.ui.mime.ai;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface AIContract {

    interface View extends BaseView {
          /**
           * url is null when a request fails.
           */
          void successAi(String url);
    }

    interface Presenter extends BasePresenter {
        void getAiUrl(String prompt,String style);

        void stopPolling();
    }
}
