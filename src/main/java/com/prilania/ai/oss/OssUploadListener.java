/*
 * Callback contract for uploads. It has two success forms, one for a single put result and one for
 * a list of paths, plus failure and an integer progress percent.
 */
package com.prilania.ai.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.List;

public interface OssUploadListener {
    void success(PutObjectRequest putObjectRequest, PutObjectResult result);

    void success(List<String> pathList);

    void failure();

    void progress(int progress);
}
