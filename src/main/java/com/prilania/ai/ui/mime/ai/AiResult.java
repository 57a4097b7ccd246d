/*
 * Read-only result with an int status and a result URL; no setters are present.
 */
package com.prilania.ai.ui.mime.ai;

public class AiResult {
    private int status;
    private String resultUrl;

    public int getStatus() {
        return status;
    }

    public String getResultUrl() {
        return resultUrl;
    }
}
