/*
 * Links the upload screen and its presenter: upload by local path and mode, result URL back
 * through successVideo.
 */
package com.prilania.ai.ui.mime.video;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface VideoAnimContract {
    interface View extends BaseView{
        void successVideo(String resultUrl);
    }

    interface Presenter extends BasePresenter{
        void uploadVideo(String localPath,String mode);

        void stopPolling();
    }
}
