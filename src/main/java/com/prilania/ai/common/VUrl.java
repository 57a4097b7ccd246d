/*
 * Builds the service endpoint addresses once, when the class is first loaded, by appending fixed
 * paths to a base URL read from string resources. Three of the endpoints have a companion path
 * ending in /result.
 */
package com.prilania.ai.common;

import com.prilania.ai.R;

public class VUrl {
    /**
     * Read through App.getInstance(), so this class must not load before App.onCreate sets the
     * instance. Paths are appended with no separator, so the base must end with its own slash.
     */
    private static final String BASE = App.getInstance().getString(R.string.service_base_url);

    public static final String textToImage = BASE + "ai/textToImage";
    public static final String textToImageResult = BASE + "ai/textToImage/result";
    public static final String DongMan = BASE + "photo/anime";
    public static final String KaTong = BASE + "photo/cartoon";
    public static final String FengGe = BASE + "photo/style";
    public static final String MeiHua = BASE + "photo/beautify";
    public static final String ShangSe = BASE + "photo/colourise";
    public static final String Qingxi = BASE + "photo/clarity";
    public static final String XiuFu = BASE + "photo/repair";
    public static final String TongYong_KouTu = BASE + "cutout/general";
    public static final String Touxiang_KouTu = BASE + "cutout/head";
    public static final String RenXiang_KouTu = BASE + "cutout/portrait";
    public static final String WenTi_KouTu = BASE + "cutout/object";
    public static final String CardBg = BASE + "idphoto/make";
    public static final String VideoBg = BASE + "video/matting";
    public static final String VideoBgResult = BASE + "video/matting/result";
    public static final String Bianhuo = BASE + "video/photoToVideo";
    public static final String BianhuoResult = BASE + "video/photoToVideo/result";
}
