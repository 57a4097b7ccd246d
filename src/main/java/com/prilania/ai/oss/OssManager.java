/*
 * Lazily created singleton that uploads local files to one OSS bucket and reports progress and
 * outcome to a listener. The constructor reads the bucket, the endpoint and the access key pair
 * from the application's string resources, so App must be available before the first getInstance
 * call. Each upload builds a put request from the file path and object key, attaches a progress
 * callback and starts it asynchronously. The SDK then calls back with percent updates and either
 * success or failure.
 */
package com.prilania.ai.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.prilania.ai.R;
import com.prilania.ai.common.App;

/**
 * Uploads to the bucket of the settings. An IP endpoint such as the local stand-in is addressed
 * path-style by the SDK: PUT {endpoint}/{bucket}/{objectKey}.
 */
public class OssManager {
    private static OssManager instance;
    private final OSS oss;
    private final String bucket;

    /**
     * The client and bucket are fixed here for the lifetime of the singleton; later resource
     * changes are not picked up.
     */
    private OssManager() {
        App app = App.getInstance();
        bucket = app.getString(R.string.oss_bucket);
        oss = new OSSClient(app, app.getString(R.string.oss_endpoint), new OSSPlainTextAKSKCredentialProvider(
                app.getString(R.string.oss_access_key_id), app.getString(R.string.oss_access_key_secret)));
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    /**
     * The listener must be non-null, because every callback calls it directly. The List overload
     * of success is not used here.
     */
    public void updatePictureFileToIjjStatic(String localPath, String objectKey, OssUploadListener listener) {
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Integer percent from byte counts; Math.max guards against a zero total. Example:
                // 512 of 2048 bytes gives 51200 / 2048 = 25.
                listener.progress((int) (currentSize * 100 / Math.max(1, totalSize)));
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                listener.success(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Client-side and service exceptions both collapse into one failure call that
                // takes no arguments, so their details are dropped.
                listener.failure();
            }
        });
    }
}
