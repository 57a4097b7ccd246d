// Stand-in for the image compressor library (com.zs.easy.imgcompress): the single-picture result listener.
package com.zs.easy.imgcompress.listener;

import java.io.File;

public interface OnCompressSinglePicListener {
    void onStart();

    void onSuccess(File file);

    void onError(String error);
}
