/*
 * Read-only result that holds a status as a string and a result URL, with getters only.
 */
package com.prilania.ai.ui.mime.video;

public class AnimResult {
    private String status;
    private String resultUrl;

    public String getStatus() {
        return status;
    }

    public String getResultUrl() {
        return resultUrl;
    }
}
