/*
 * Supplies fixed catalogues for the screens: shuffled prompt titles, AI style entries, named
 * GPUImage filter chains, card sizes, background colours and beauty options. Each getter builds a
 * new list or filter on every call, so callers may change what they receive. Filters and cards are
 * picked by string keys, which must match a switch label or a CARD_SIZES position.
 */
package com.prilania.ai.common;

import android.content.Context;

import com.prilania.ai.R;
import com.prilania.ai.entitys.AiEntity;
import com.prilania.ai.entitys.Card;
import com.prilania.ai.entitys.ColorEntity;
import com.prilania.ai.ui.adapter.BeautyEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class InfoProvide {
    /**
     * Seven width/height pairs that getCard indexes from 1, so key "1" gives 25 by 35 and key "7"
     * gives 89 by 127.
     */
    private static final int[][] CARD_SIZES = {{25, 35}, {35, 49}, {22, 32}, {35, 45}, {54, 84}, {76, 102}, {89, 127}};

    public static List<String> getRandomTitle() {
        // Copying into an ArrayList gives a resizable list, and the shuffle then reorders it in
        // place, so each call returns the same eight titles in a new order.
        List<String> titles = new ArrayList<>(Arrays.asList(
                "夕阳下的海边小镇", "雪山脚下的木屋", "雨夜霓虹街道", "森林里的白色小鹿",
                "漂浮在云端的城堡", "樱花树下的猫咪", "星空下的露营帐篷", "未来城市的空中列车"));
        Collections.shuffle(titles);
        return titles;
    }

    // Item 0 is the style the grids highlight first: OneMainFragment's default "Sci-Fi" and
    // PictureAnimActivity's default picture icon_ai3.
    public static List<AiEntity> getAiAll() {
        // Ten entries, each a Chinese label, an English label and an icon, built fresh on every
        // call.
        List<AiEntity> list = new ArrayList<>();
        list.add(new AiEntity("科幻", "Sci-Fi", R.mipmap.icon_ai3));
        list.add(new AiEntity("动漫", "Anime", R.mipmap.icon_ai1));
        list.add(new AiEntity("油画", "Oil Painting", R.mipmap.icon_ai2));
        list.add(new AiEntity("水彩", "Watercolor", R.mipmap.icon_ai4));
        list.add(new AiEntity("赛博朋克", "Cyberpunk", R.mipmap.icon_ai5));
        list.add(new AiEntity("水墨", "Ink Wash", R.mipmap.icon_ai6));
        list.add(new AiEntity("像素", "Pixel Art", R.mipmap.icon_ai7));
        list.add(new AiEntity("素描", "Sketch", R.mipmap.icon_ai8));
        list.add(new AiEntity("奇幻", "Fantasy", R.mipmap.icon_ai9));
        list.add(new AiEntity("写实", "Realistic", R.mipmap.icon_ai10));
        return list;
    }

    /**
     * Matches the name exactly. A null name throws NullPointerException from the String switch,
     * and an unknown name gets a plain GPUImageFilter that leaves the image unchanged.
     */
    public static GPUImageFilter getFilter(Context context, String name) {
        switch (name) {
            case "创新":
                return group(new GPUImageContrastFilter(1.3f), new GPUImageSaturationFilter(1.5f));
            case "流年":
                return group(new GPUImageSepiaToneFilter(0.7f), new GPUImageVignetteFilter());
            case "淡雅":
                return group(new GPUImageSaturationFilter(0.5f), new GPUImageBrightnessFilter(0.1f));
            case "怡尚":
                return group(new GPUImageWhiteBalanceFilter(6500f, 0f), new GPUImageSaturationFilter(1.2f));
            case "优格":
                return group(new GPUImageWhiteBalanceFilter(4000f, 0f), new GPUImageContrastFilter(1.1f));
            case "胶片":
                // Three stages in order: a channel scale of red 1.05, green 1 and blue 0.85, then
                // contrast 1.2, then a vignette.
                return group(new GPUImageRGBFilter(1.05f, 1f, 0.85f), new GPUImageContrastFilter(1.2f), new GPUImageVignetteFilter());
            case "黑白":
                return new GPUImageGrayscaleFilter();
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Wraps the filters in a GPUImageFilterGroup in argument order, so the first filter is applied
     * first and each later one works on its output.
     */
    private static GPUImageFilter group(GPUImageFilter... filters) {
        return new GPUImageFilterGroup(Arrays.asList(filters));
    }

    public static Card getCard(String key) {
        // The key is a 1-based position, so "4" reads CARD_SIZES[3] and gives Card(35, 45). A
        // non-numeric key throws NumberFormatException, and "0" or any value above 7 throws
        // ArrayIndexOutOfBoundsException.
        int[] size = CARD_SIZES[Integer.parseInt(key) - 1];
        return new Card(size[0], size[1]);
    }

    // The server lays the portrait on one plain colour, so the gradient entry sends the middle
    // tone of its blue-to-white swatch.
    public static List<ColorEntity> getColorData() {
        List<ColorEntity> list = new ArrayList<>();
        list.add(ColorEntity.getDefault());
        list.add(new ColorEntity("#438EDB", R.mipmap.icon_bg_blue));
        list.add(new ColorEntity("#D9001B", R.mipmap.icon_bg_red));
        list.add(new ColorEntity("#C0C0C0", R.mipmap.icon_bg_grey));
        list.add(new ColorEntity("#A1C4EC", R.mipmap.icon_bg_gradient));
        return list;
    }

    public static List<BeautyEntity> getBeautyData() {
        List<BeautyEntity> list = new ArrayList<>();
        list.add(new BeautyEntity("磨皮", R.mipmap.icon_beauty1));
        list.add(new BeautyEntity("美白", R.mipmap.icon_beauty2));
        list.add(new BeautyEntity("红润", R.mipmap.icon_beauty3));
        return list;
    }
}
