/*
 * Write-only request holder for an ID photo job. It carries the image as a base64 string,
 * background colours for the photo and the print, a dpi value, photo and print height and width,
 * and a dress value. Only setters exist, so nothing here reads the fields back.
 */
package com.prilania.ai.ui.mime.id;

public class IdPhotoParameter {
    private String base64;
    private String bgColor;
    private int dpi;
    private int mmHeight;
    private int mmWidth;
    private int printMmHeight;
    private int printMmWidth;
    private String printBgColor;
    private String dress;

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setMmHeight(int mmHeight) {
        this.mmHeight = mmHeight;
    }

    public void setMmWidth(int mmWidth) {
        this.mmWidth = mmWidth;
    }

    public void setPrintMmHeight(int printMmHeight) {
        this.printMmHeight = printMmHeight;
    }

    public void setPrintMmWidth(int printMmWidth) {
        this.printMmWidth = printMmWidth;
    }

    public void setPrintBgColor(String printBgColor) {
        this.printBgColor = printBgColor;
    }

    public void setDress(String dress) {
        this.dress = dress;
    }
}
