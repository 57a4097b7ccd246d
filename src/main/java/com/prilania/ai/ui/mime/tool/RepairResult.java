/*
 * Read-only holder for a single image URL string; it has no setter.
 */
package com.prilania.ai.ui.mime.tool;

public class RepairResult {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
