/*
 * Ties MakeActivity to MakePresenter: the view starts requests through Presenter, and the
 * presenter reports back through View, with getCardBgSuccess answering getCardBg and successPhoto
 * answering getImgBg.
 */
package com.prilania.ai.ui.mime.id;

import android.graphics.Bitmap;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface MakeContract {
    interface View extends BaseView {
        /**
         * 获取证件照
         */
        void getCardBgSuccess(IdPhotoData idPhotoData);

        void successPhoto(Bitmap idPhoto);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取证件照
         *
         * @param idPhotoParameter
         * @param url
         */
        void getCardBg(IdPhotoParameter idPhotoParameter, String url);

        /**
         * Uploads the file with a background color; the result arrives through successPhoto.
         */
        void getImgBg(String url, String filePath, String color);

    }
}
