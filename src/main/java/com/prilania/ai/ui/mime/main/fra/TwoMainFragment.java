/*
 * Tools tab with eight image-tool buttons. Each button requests storage permissions, lets the user
 * pick one photo from an EasyPhotos album and passes its path to the matching tool screen.
 * onClickCallback maps a button id to a TOOL code, and start requests the permissions and opens
 * the picker. The picker callback checks the chosen file and then switches on the same code. The
 * first tool opens RepairActivity with the path in a bundle, and the other seven open
 * PicToolActivity with a tool title string.
 */
package com.prilania.ai.ui.mime.main.fra;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.PermissionManager;
import com.prilania.ai.R;
import com.prilania.ai.databinding.FraMainTwoBinding;
import com.prilania.ai.ui.mime.tool.PicToolActivity;
import com.prilania.ai.ui.mime.tool.RepairActivity;
import com.prilania.ai.utils.GlideEngine;

import java.io.File;
import java.util.ArrayList;

public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, BasePresenter> {


    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    @Override
    public void initView() {
        VTBEventMgr.getInstance().statEventBanner(getActivity(), binding.container);
    }

    @Override
    public void bindEvent() {
        // Every view that the layout wires to this binding listener lands in the onClickCallback
        // switch.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB2);
    }

    /**
     * Codes used only inside this class to carry the chosen button from onClickCallback into the
     * picker callback; any distinct values would work.
     */
    private final int TOOL1 = 100, TOOL2 = 200, TOOL3 = 300, TOOL4 = 400, TOOL5 = 500, TOOL6 = 600, TOOL7 = 700, TOOL8 = 800;


    /**
     * The tool code is captured by the nested callbacks, so the branch is chosen only after both
     * the permission grant and the photo pick have completed.
     */
    private void start(int tool) {
        PermissionManager.requestPermissions(mContext, new PermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean allGranted) {
                if (allGranted) {
                    // The album is limited to one selection, so only photos.get(0) is used below.
                    EasyPhotos.createAlbum(mContext, false, true, GlideEngine.getInstance())
                            .setCount(1).setFileProviderAuthority("com.txjlj.ztxtsqfileprovider").start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            // Reject pictures over 15 MB or without a readable file
                            if (photos.get(0).size > 15 * 1024 * 1024 || StringUtils.isEmpty(photos.get(0).path) || !new File(photos.get(0).path).exists()) {
                                // The limit is 15 * 1024 * 1024 = 15,728,640 bytes. A
                                // 16,000,000-byte pick fails here, and so does an empty path or a
                                // file no longer on disk, all with the same size-limit message.
                                ToastUtils.showShort(getString(R.string.limit_size));
                                return;
                            }

                            // Only the first tool differs: it sends the path in a bundle under
                            // "path", while the other seven pass the path plus a title resource to
                            // PicToolActivity.
                            switch (tool) {
                                case TOOL1:
                                    Bundle bundle = new Bundle();
                                    bundle.putString("path", photos.get(0).path);
                                    skipAct(RepairActivity.class, bundle);
                                    break;
                                case TOOL2:
                                    PicToolActivity.startActivity(mContext, photos.get(0).path, getString(R.string.text_tool2));
                                    break;
                                case TOOL3:
                                    PicToolActivity.startActivity(mContext, photos.get(0).path, getString(R.string.text_tool3));
                                    break;
                                case TOOL4:
                                    PicToolActivity.startActivity(mContext, photos.get(0).path, getString(R.string.text_tool4));
                                    break;
                                case TOOL5:
                                    PicToolActivity.startActivity(mContext, photos.get(0).path, getString(R.string.text_tool5));
                                    break;
                                case TOOL6:
                                    PicToolActivity.startActivity(mContext, photos.get(0).path, getString(R.string.text_tool6));
                                    break;
                                case TOOL7:
                                    PicToolActivity.startActivity(mContext, photos.get(0).path, getString(R.string.text_tool7));
                                    break;
                                case TOOL8:
                                    PicToolActivity.startActivity(mContext, photos.get(0).path, getString(R.string.text_tool8));
                                    break;
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                } else {
                    // When the permissions are denied, the album is never opened.
                    ToastUtils.showShort(getString(R.string.permission));
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onClickCallback(View v) {
        // Each of the eight tool ids maps to its own TOOL code; any other id is ignored.
        switch (v.getId()) {
            case R.id.tool1:
                start(TOOL1);
                break;
            case R.id.tool2:
                start(TOOL2);
                break;
            case R.id.tool3:
                start(TOOL3);
                break;
            case R.id.tool4:
                start(TOOL4);
                break;
            case R.id.tool5:
                start(TOOL5);
                break;
            case R.id.tool6:
                start(TOOL6);
                break;
            case R.id.tool7:
                start(TOOL7);
                break;
            case R.id.tool8:
                start(TOOL8);
                break;
        }
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }
}
