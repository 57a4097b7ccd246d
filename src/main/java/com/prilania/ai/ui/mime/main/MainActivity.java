/*
 * Hosts four fragments in a ViewPager2 and keeps a row of four radio buttons in step with it.
 * initView builds both lists in the same order, so an index means the same tab in each. Checking a
 * button moves the pager, and a page change checks the matching button. Back needs two presses
 * within two seconds to exit, and skipMy jumps to the last page.
 */
package com.prilania.ai.ui.mime.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.prilania.ai.R;
import com.prilania.ai.databinding.ActivityMainBinding;
import com.prilania.ai.ui.adapter.MainPager2Adapter;
import com.prilania.ai.ui.mime.main.fra.MyMainFragment;
import com.prilania.ai.ui.mime.main.fra.OneMainFragment;
import com.prilania.ai.ui.mime.main.fra.ThreeMainFragment;
import com.prilania.ai.ui.mime.main.fra.TwoMainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainContract.Presenter> implements MainContract.View {
    private OneMainFragment oneFra;
    private TwoMainFragment twoFra;
    private ThreeMainFragment threeFra;
    private MyMainFragment myFra;
    /**
     * Time of the last back press that showed the hint. Starting at 0 means the first press always
     * shows it.
     */
    private long firstTime = 0;
    /**
     * Index i must match page i in mFragmentList, since onPageSelected looks up buttons by page
     * position.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        oneFra = OneMainFragment.newInstance();
        twoFra = TwoMainFragment.newInstance();
        threeFra = ThreeMainFragment.newInstance();
        myFra = MyMainFragment.newInstance();
        mFragmentList.add(oneFra);
        mFragmentList.add(twoFra);
        mFragmentList.add(threeFra);
        mFragmentList.add(myFra);

        radiobuttons.add(binding.rbOne);
        radiobuttons.add(binding.rbTwo);
        radiobuttons.add(binding.rbThree);
        radiobuttons.add(binding.rbMy);

        MainPager2Adapter adapter = new MainPager2Adapter(mContext,mFragmentList);
        // A limit of 4 with four pages keeps every fragment alive while switching.
        binding.mainPage.setOffscreenPageLimit(4);
        binding.mainPage.setAdapter(adapter);
        binding.mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                RadioButton radioBtn = radiobuttons.get(position);
                // The listener is removed while checking, so the change does not call
                // setCurrentItem again for the page just selected. It is restored afterwards for
                // user taps.
                radioBtn.setOnCheckedChangeListener(null);
                radioBtn.setChecked(true);
                radioBtn.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        });

        binding.rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbThree.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMy.setOnCheckedChangeListener(onCheckedChangeListener);
        VTBEventMgr.getInstance().statEventFirst(this);
    }


    /**
     * Created with the activity, before initView runs, so it is ready when the buttons receive it.
     */
    private final RadioButton.OnCheckedChangeListener onCheckedChangeListener = new RadioButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the previous button also fires this listener, so only the newly checked
            // button moves the pager, with no scroll animation.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_one:
                        binding.mainPage.setCurrentItem(0, false);
                        break;
                    case R.id.rb_two:
                        binding.mainPage.setCurrentItem(1, false);
                        break;
                    case R.id.rb_three:
                        binding.mainPage.setCurrentItem(2, false);
                        break;
                    case R.id.rb_my:
                        binding.mainPage.setCurrentItem(3, false);
                        break;
                }
            }
        }
    };

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onClickCallback(View view) {
    }

    @Override
    public void networkstateChange(boolean connect) {
    }

    @Override
    public void onBackPressed() {
        // Example: after a hint at 9,000 ms, a press at 10,000 ms exits, while a press at 12,000
        // ms only shows the hint again and restarts the window.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtils.showShort("再按一次退出应用");
            firstTime = secondTime;
        } else {
            AppUtils.exitApp();
        }
    }

    //去我的页面
    public void skipMy(View view) {
        // onPageSelected then checks rbMy, which keeps the buttons in step.
        binding.mainPage.setCurrentItem(3, false);
    }
}
