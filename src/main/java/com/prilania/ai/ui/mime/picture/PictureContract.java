/*
 * Contract between the picture result screen and its presenter. Each of the presenter's three
 * request methods sends a local image to a given URL, and the view receives the resulting bitmap
 * through successPhoto.
 */
package com.prilania.ai.ui.mime.picture;

import android.graphics.Bitmap;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface PictureContract {

    interface View extends BaseView {

        /**
         * 获取图片结果
         */
        public void successPhoto(Bitmap bitmap);


    }

    interface Presenter extends BasePresenter {

        //获取照片
        public void getPhotoUrl(String path, String url);

        //风格分离
        public void getFengGe(String url, String path, Bitmap bitmap);

        //修复
        public void getXiuFu(String url, String path, int x, int y, int width, int height);
    }
}
