/*
 * Inflates a bottom toolbar with four tabs (1 beauty, 2 filter, 3 clothes change, 4 background)
 * and shows one tab's panel at a time, with cutFlag holding the open one. User choices go out
 * through the Callback given to setEvent: a background colour pick, a clothing item pick,
 * filter-panel visibility on each tab tap, and the two slider values. Background colours come from
 * InfoProvide. Clothing items are built from an asset folder listing sorted by each name's leading
 * number. A callback must be set before any tab tap or slider release, because show and
 * onStopTrackingTouch call it without a null check.
 */
package com.prilania.ai.widget.view.make;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.viterbi.common.base.BaseRecylerAdapter;
import com.prilania.ai.R;
import com.prilania.ai.common.InfoProvide;
import com.prilania.ai.entitys.Card;
import com.prilania.ai.entitys.ClothesEntity;
import com.prilania.ai.entitys.ColorEntity;
import com.prilania.ai.ui.adapter.BeautyAdapter;
import com.prilania.ai.ui.adapter.BeautyEntity;
import com.prilania.ai.ui.adapter.ColorBgAdapter;
import com.prilania.ai.ui.adapter.FilterAdapter;
import com.prilania.ai.ui.adapter.FzAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Acts as its own click listener for every tab and button, and as the change listener for both
 * seek bars.
 */
public class MakeBottom extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Context mContext;
    /**
     * Set only through setEvent and null until then; the two list item click handlers check it,
     * the tab and slider paths do not.
     */
    Callback event;
    private LinearLayout llBg;
    private TextView tvBg;
    private ImageView ivBg;
    private LinearLayout llContainerBg;
    private LinearLayout llHuanzhuang;
    private TextView tvHuanzhuang;
    private LinearLayout llContainerHuanzhuang;
    private LinearLayout llMeiyan;
    private TextView tvMeiyan;
    private LinearLayout llContainerMeiyan;
    private ConstraintLayout llContainerMeiyanT;
    private ConstraintLayout cl_lvjin_show;
    private RecyclerView mRvColorBg;
    private RecyclerView mRvHz;
    private RecyclerView mRvFilter;
    private TextView tvMan;
    private TextView tvWoman;
    private ImageView ivMeiyanBack;
    private SeekBar sbMeibai;
    private SeekBar sbMopi;
    private LinearLayout ll_lvjin;
    private TextView tv_lvjin;
    private ConstraintLayout cl_mopi;
    private ConstraintLayout cl_meibai;
    private LinearLayout ll_mopi;
    private LinearLayout ll_meibai;
    private TextView tv_mopi;
    private TextView tv_meibai;
    private ImageView iv_mopi_id;
    private ImageView iv_meibai;
    private ImageView iv_mopi_clear;
    private ImageView iv_meibai_clear;

    private View rootView;

    private ColorBgAdapter mColorBgAdapter;
    private List<ColorEntity> colorEntityList;
    private FzAdapter mFzAdapter;
    /**
     * Asset folder of the current clothing set ("man", "woman" or "child"), rewritten on each
     * getFuZhuangData call and used as the prefix of item ids and source paths.
     */
    private String rootPath = "";
    private BeautyAdapter mBeautyAdapter;
    private List<BeautyEntity> beautyList;
    private FilterAdapter filterAdapter;
    private Bitmap filter_bitmap;
    /**
     * The same list object is handed to FzAdapter and refilled in place, and the clothing click
     * handler indexes it by adapter position, so its order must match what the adapter shows.
     */
    private List<ClothesEntity> mFzDatas = new ArrayList<>();


    public MakeBottom(Context context) {
        super(context);
        init(context, null);
    }

    public MakeBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MakeBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Views are looked up before setOclick and the init* calls, since those dereference them; all
     * ids come from make_bottom.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        rootView = View.inflate(context, R.layout.make_bottom, this);
        llBg = rootView.findViewById(R.id.ll_bg);
        tvBg = rootView.findViewById(R.id.tv_bg);
        ivBg = rootView.findViewById(R.id.iv_bg);
        llContainerBg = rootView.findViewById(R.id.ll_container_bg);
        llHuanzhuang = rootView.findViewById(R.id.ll_huanzhuang);
        tvHuanzhuang = rootView.findViewById(R.id.tv_huanzhuang);
        llContainerHuanzhuang = rootView.findViewById(R.id.ll_container_huanzhuang);
        llMeiyan = rootView.findViewById(R.id.ll_meiyan);
        tvMeiyan = rootView.findViewById(R.id.tv_meiyan);
        llContainerMeiyanT = rootView.findViewById(R.id.ll_container_meiyan_t);
        cl_lvjin_show = rootView.findViewById(R.id.cl_lvjin_show);


        mRvColorBg = rootView.findViewById(R.id.rv_bg_color);
        mRvHz = rootView.findViewById(R.id.rv_fu_zhuang);
        mRvFilter = rootView.findViewById(R.id.ry_filter);
        tvMan = rootView.findViewById(R.id.tv_fz_man);
        tvWoman = rootView.findViewById(R.id.tv_fz_woman);
        ivMeiyanBack = rootView.findViewById(R.id.iv_meiyan_t_back);
        sbMeibai = rootView.findViewById(R.id.seekbar_meibai);
        sbMopi = rootView.findViewById(R.id.seekbar_mopi);
        ll_lvjin = rootView.findViewById(R.id.ll_lvjin);
        tv_lvjin = rootView.findViewById(R.id.tv_lvjin);
        cl_mopi = rootView.findViewById(R.id.cl_mopi);
        cl_meibai = rootView.findViewById(R.id.cl_meibai);
        ll_mopi = rootView.findViewById(R.id.ll_mopi);
        ll_meibai = rootView.findViewById(R.id.ll_meibai);
        tv_mopi = rootView.findViewById(R.id.tv_mopi);
        tv_meibai = rootView.findViewById(R.id.tv_meibai);
        iv_mopi_id = rootView.findViewById(R.id.iv_mopi_id);
        iv_meibai = rootView.findViewById(R.id.iv_meibai);
        iv_mopi_clear = rootView.findViewById(R.id.iv_mopi_clear);
        iv_meibai_clear = rootView.findViewById(R.id.iv_meibai_clear);

        setOclick();

        // Preselects the men's tab to match initHzRv, which loads set 0 ("man") first.
        tvMan.setSelected(true);
        initRvColorBg();
        initHzRv();
        initMeiyanRv();
        initProgress();
    }

    private void setOclick() {
        llBg.setOnClickListener(this);
        llHuanzhuang.setOnClickListener(this);
        llMeiyan.setOnClickListener(this);
        ll_lvjin.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        ivMeiyanBack.setOnClickListener(this);
        iv_mopi_clear.setOnClickListener(this);
        iv_meibai_clear.setOnClickListener(this);
        cl_mopi.setOnClickListener(this);
        cl_meibai.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fz_man:
                tvMan.setSelected(true);
                tvWoman.setSelected(false);
                getFuZhuangData(0);
                break;
            case R.id.tv_fz_woman:
                tvMan.setSelected(false);
                tvWoman.setSelected(true);
                getFuZhuangData(1);
                break;
            // Tab buttons map to show indices: background 4, clothes 3, beauty 1, filter 2.
            case R.id.ll_bg:
                show(4);
                break;
            case R.id.ll_huanzhuang:
                show(3);
                break;
            case R.id.ll_meiyan:
                show(1);
                break;
            case R.id.ll_lvjin:
                show(2);
                break;
            case R.id.iv_meiyan_t_back:
                // Hides the beauty panel and clears cutFlag, so the beauty tab opens it again.
                goneAllFunction(cutFlag);
                cutFlag = 0;
                break;
            case R.id.iv_mopi_clear:
                // Programmatic setProgress does not reach onStopTrackingTouch, so the callback is
                // told of the cleared value only on a later slider release.
                sbMopi.setProgress(0);
                break;
            case R.id.iv_meibai_clear:
                // For whitening, onProgressChanged snaps this 0 back up to 1.
                sbMeibai.setProgress(0);
                break;
            // Switches the beauty sub-panel to smoothing: shows its slider row, highlights its
            // label and icon, and hides and dims the whitening ones; the cl_meibai case below is
            // the mirror image.
            case R.id.cl_mopi:
                ll_mopi.setVisibility(View.VISIBLE);
                tv_mopi.setTextColor(ContextCompat.getColor(mContext, R.color.colorFA5EB5));
                iv_mopi_id.setImageResource(R.mipmap.icon_meihua1_1);
                ll_meibai.setVisibility(GONE);
                tv_meibai.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                iv_meibai.setImageResource(R.mipmap.icon_meihua3);
                break;
            case R.id.cl_meibai:
                ll_mopi.setVisibility(GONE);
                tv_mopi.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                iv_mopi_id.setImageResource(R.mipmap.icon_meihua1);
                ll_meibai.setVisibility(View.VISIBLE);
                tv_meibai.setTextColor(ContextCompat.getColor(mContext, R.color.colorFA5EB5));
                iv_meibai.setImageResource(R.mipmap.icon_meihua3_1);
                break;

        }
    }

    /**
     * 1:美颜 2：滤镜 3: 换装 4: 背景
     */
    private void goneAllFunction(int index) {
        // Hides the panel and greys the label of one tab; any index outside 1 to 4, such as the 0
        // left by the back button, does nothing.
        switch (index) {
            case 1:
                tvMeiyan.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey999));
                llContainerMeiyanT.setVisibility(GONE);
                break;
            case 2:
                tv_lvjin.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey999));
                cl_lvjin_show.setVisibility(GONE);
                break;
            case 3:
                tvHuanzhuang.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey999));
                llContainerHuanzhuang.setVisibility(GONE);
                break;

            case 4:
                tvBg.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey999));
                llContainerBg.setVisibility(GONE);
                break;
        }
    }

    /**
     * 1:美颜 2：滤镜 3: 换装 4: 背景
     */
    private void showAllFunction(int index) {
        // Shows the panel and darkens the label of one tab; indices outside 1 to 4 do nothing.
        switch (index) {
            case 1:
                tvMeiyan.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlackFF0));
                llContainerMeiyanT.setVisibility(VISIBLE);
                break;
            case 2:
                tv_lvjin.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlackFF0));
                cl_lvjin_show.setVisibility(VISIBLE);
                break;
            case 3:
                tvHuanzhuang.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlackFF0));
                llContainerHuanzhuang.setVisibility(VISIBLE);
                break;

            case 4:
                tvBg.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlackFF0));
                llContainerBg.setVisibility(VISIBLE);
                break;
        }
    }

    // 1:美颜 2：滤镜 3: 换装 4: 背景
    private int cutFlag = 1;

    /**
     * The filter visibility callback fires on every tap, before the switch check. The switch runs
     * only when the index changes: with cutFlag 1, show(4) hides beauty and shows background, but
     * show(1) does nothing, so tapping the open tab never closes it.
     */
    private void show(int index) {
        event.setLvJinVisibility(index == 2);
        if (cutFlag != index) {
            goneAllFunction(cutFlag);
            cutFlag = index;
            showAllFunction(cutFlag);
        }
    }


    /**
     * 初始化背景容器
     */
    private void initRvColorBg() {
        // Colour data must be loaded before getColorBgAdapter, which passes colorEntityList into
        // the adapter constructor.
        initColorData();
        mRvColorBg.setAdapter(getColorBgAdapter());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRvColorBg.setLayoutManager(manager);
    }

    /**
     * Creates the adapter once but replaces its item click listener on every call.
     */
    private ColorBgAdapter getColorBgAdapter() {
        if (mColorBgAdapter == null) {
            mColorBgAdapter = new ColorBgAdapter(mContext, colorEntityList, R.layout.item_editphoto_color);
        }
        mColorBgAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Records the picked index, reports the colour entity and position, then redraws
                // all rows so the highlight moves.
                mColorBgAdapter.setCurIndex(position);
                if (event != null) {
                    event.onBgColorConfirm(colorEntityList.get(position), position);
                }
                mColorBgAdapter.notifyDataSetChanged();
            }
        });
        return mColorBgAdapter;
    }

    private void initColorData() {
        // Loads the colour list only once, so later calls keep the same list the adapter holds.
        if (colorEntityList == null) {
            colorEntityList = InfoProvide.getColorData();
        }
    }

    public void goneHuanZ() {
        llHuanzhuang.setVisibility(GONE);
    }

    private void initHzRv() {
        // The adapter receives the list while it is still empty; getFuZhuangData(0) fills it a few
        // lines later.
        mFzAdapter = new FzAdapter(mContext, mFzDatas, R.layout.item_fz);
        mRvHz.setAdapter(mFzAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRvHz.setLayoutManager(manager);
        getFuZhuangData(0);
        mFzAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                mFzAdapter.setCur(position);
                mFzAdapter.notifyDataSetChanged();
                if (event != null) {
                    // Sends the item id, e.g. "woman3" for the third item of the sorted women's
                    // folder, plus its position.
                    event.onStickerCheck(mFzDatas.get(position).getId(), position);
                }
            }
        });
    }

    /**
     * Chooses the folder from sex (0 man, 1 woman, anything else child) and clears the adapter
     * selection with -1. It then rebuilds mFzDatas from that asset folder in serial-number order.
     * If listing the assets throws IOException, the trace is printed and the list is left cleared.
     */
    private void getFuZhuangData(int sex) {
        mFzAdapter.setCur(-1);
        if (sex == 0) {
            rootPath = "man";
        } else if (sex == 1) {
            rootPath = "woman";
        } else {
            rootPath = "child";
        }
        if (mFzDatas == null) {
            mFzDatas = new ArrayList<>();
        } else {
            mFzDatas.clear();
        }
        try {
            String[] names = mContext.getAssets().list(rootPath);
            arraySort(names);
            for (int i = 0; i < names.length; i++) {
                ClothesEntity entity = new ClothesEntity();
                // Ids are 1-based positions in sorted order, not the numbers in the file names.
                entity.setId(rootPath + (i + 1));
                entity.setCheck(false);
                // Source path is relative to the assets root, e.g. "man" + separator + file name.
                entity.setSrcId(rootPath + File.separator + names[i]);
                mFzDatas.add(entity);
            }
            mFzAdapter.addAllAndClear(mFzDatas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * In-place bubble sort, ascending by getSerialNumber. It swaps only on strictly greater, so
     * names with equal numbers keep their listing order. An array of length 0 or 1 is left as is.
     */
    public static void arraySort(String[] input) {
        for (int i = 0; i < input.length - 1; i++) {
            for (int j = 0; j < input.length - i - 1; j++) {
                int serialNumber = getSerialNumber(input[j]);
                int serialNumber1 = getSerialNumber(input[j + 1]);
                if (serialNumber > serialNumber1) {
                    String temp = input[j];
                    input[j] = input[j + 1];
                    input[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Reads the leading digits: a name longer than six characters gives its first two characters,
     * e.g. "12_a.png" gives 12, and a shorter one gives one character, e.g. "3.png" gives 3. A
     * non-digit prefix throws NumberFormatException, and an empty string throws
     * StringIndexOutOfBoundsException.
     */
    public static int getSerialNumber(String string) {
        if (string.length() > 6) {
            return Integer.parseInt(string.substring(0, 2));
        } else {
            return Integer.parseInt(string.substring(0, 1));
        }
    }

    private void initMeiyanRv() {
        beautyList = InfoProvide.getBeautyData();
        mBeautyAdapter = new BeautyAdapter(mContext, beautyList, R.layout.item_beauty);
        mBeautyAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object data) {

            }
        });
    }

    /**
     * Whitening starts at 1, set before the listeners are attached so this first value skips
     * onProgressChanged.
     */
    private void initProgress() {
        sbMeibai.setProgress(1);
        sbMeibai.setOnSeekBarChangeListener(this);
        sbMopi.setOnSeekBarChangeListener(this);
    }


    /**
     * Must be called before the user taps a tab or releases a slider.
     */
    public void setEvent(Callback callback) {
        event = callback;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Keeps whitening at a floor of 1: any change below 1, whether from the user or the clear
        // button, is set back to 1.
        if (seekBar == sbMeibai) {
            if (progress < 1) {
                seekBar.setProgress(1);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing either slider reports both current values, smoothing first then whitening,
        // matching onProgressChange's parameter order.
        if (seekBar == sbMeibai || seekBar == sbMopi) {
            event.onProgressChange(sbMopi.getProgress(), sbMeibai.getProgress());
        }
    }

    /**
     * This view calls onBgColorConfirm, the two-argument onStickerCheck, setLvJinVisibility and
     * onProgressChange on it.
     */
    public interface Callback {
        void onGuangXiaoProgress(float meibai, float mopi);

        /**
         * The boolean result is not read by this view.
         */
        boolean onBgColorConfirm(ColorEntity color, int pos);

        void onFilterConfirm(GPUImageFilter filter);

        void onSizeConfirm(Card card);

        void onStickerCheck(String clothes);

        void onStickerCheck(String clothes, int pos);

        void onStickerClear();

        void onFuzFunClick();

        /**
         * Called with true only when the filter tab (index 2) is tapped, and with false for every
         * other tab.
         */
        void setLvJinVisibility(boolean visibility);

        void onProgressChange(int mopi, int meibai);
    }
}
