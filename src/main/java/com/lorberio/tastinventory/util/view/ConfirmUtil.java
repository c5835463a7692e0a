/*
 * Builds the app's prompts with XPopup and runs the photo-picking flow. The confirm dialogs take
 * title, message, cancel text, confirm text, confirm and cancel listeners, and a flag that hides
 * the cancel button. Photo picking goes from selectPhonecheckPermission, which may first show a
 * camera notice, to selectPhotoConfirm, where the user chooses camera or album, then to takePhoto
 * or selectPhoto, which append the chosen file path to the caller's list in place and refresh the
 * adapter with it.
 */
package com.lorberio.tastinventory.util.view;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.adapter.ImageRvAdapter;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.base.BaseFragment;
import com.lorberio.tastinventory.ui.me.RmadvertActivity;
import com.lorberio.tastinventory.util.AppUtil;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.DateUtil;
import com.lorberio.tastinventory.util.image.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConfirmUtil {

    /**
     * 会员专享提示框
     */
    public static void vipConfirm(BaseActivity activity) {
        // isDestroyOnDismiss releases the popup once closed, so each call builds a fresh one;
        // isViewMode renders it as a view inside the activity rather than as a separate dialog;
        // the final false keeps the cancel button visible.
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("会员专享", "该功能为会员专享功能，请先购买会员~", "取消", "了解一下", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, null, false)
                .show();
    }

    /**
     * Same prompt as vipConfirm, for callers that hold only a FragmentActivity.
     */
    public static void vipConfirm1(FragmentActivity activity) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("会员专享", "该功能为会员专享功能，请先购买会员~", "取消", "了解一下", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, null, false)
                .show();
    }

    /**
     * 会员专享提示框，可观看激励视频
     */
    public static void vipConfirmRewardVideo(final BaseFragment fragment, int funcType) {
        // Here the cancel slot is labelled for watching a video and the confirm slot for buying
        // membership, so the cancel listener is the one that handles the video choice.
        new XPopup.Builder(fragment.getActivity())
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("会员专享", "该功能为会员专享功能，请先购买会员或者观看视频获取使用权限～", "观看视频", "购买会员", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false)
                .show();
    }

    /**
     * 会员专享提示框
     */
    public static void vipConfirmBuyVip(final BaseFragment fragment) {
        // The cancel slot is labelled as a plain acknowledgement and the confirm slot as buying
        // membership.
        new XPopup.Builder(fragment.getActivity())
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("会员专享", "该功能为会员专享功能，请先购买会员获取使用权限～", "我知道了", "购买会员", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {}
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false)
                .show();
    }

    /**
     * 导出成功提示
     */
    public static void exportSuccessConfirm(BaseActivity activity, String filePath) {
        // The path is shown verbatim inside the message; the final true hides the cancel button,
        // leaving only the acknowledgement.
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asConfirm("导出成功", "文件路径：【" + filePath + "】，请下载文件浏览器查看~~", "取消", "我知道了", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, null, true)
                .show();
    }

    /**
     * 购买VIP提示
     */
    public static void buyVipSussConfirm(BaseActivity activity) {
    }

    /**
     * 去广告购买成功提示
     */
    public static void rmAdvertSussConfirm(BaseActivity activity) {
        // Shows only when called from RmadvertActivity, and for any other activity nothing
        // happens. The end time is read from preferences at call time, the empty cancel button is
        // hidden by the final true, and confirming closes the activity.
        if (activity instanceof RmadvertActivity)
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .asConfirm("提示", "支付成功，您购买的去广告套餐到期时间为" + DateUtil.dateFormatShow(MyPreference.getInstance(activity).getVipEndTime()), "", "我知道了", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            activity.finish();
                        }
                    }, null, true)
                    .show();
    }

    public static void selectPhonecheckPermission(final Activity context, final List<String> imageList, final ImageRvAdapter imageRvAdapter) {
        // The camera notice appears only when the Constants flag is set and CAMERA is not yet
        // granted; in every other case the picker opens straight away.
        if (Constants.isHuaWei) {
            if (!AppUtil.permissionGrantedCheck(context, Manifest.permission.CAMERA)) {
                //未开启相机权限
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
                // The notice cannot be dismissed by back or outside taps; yes continues to the
                // picker, while no just closes the notice and ends the flow.
                builder.setMessage("应用需要您授予相机和存储权限，用于拍照存储上传")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                selectPhotoConfirm(context, imageList, imageRvAdapter);
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                selectPhotoConfirm(context, imageList, imageRvAdapter);
            }
        } else {
            selectPhotoConfirm(context, imageList, imageRvAdapter);
        }
    }


    /**
     * 拍照或从相册选择图片提示框
     */
    public static void selectPhotoConfirm(final Activity context, final List<String> imageList, final ImageRvAdapter imageRvAdapter) {
        // autoDismiss closes the sheet on selection; position 0 is the camera entry and any other
        // position opens the album.
        new XPopup.Builder(context).autoDismiss(true).asBottomList("请选择",
                new String[]{"相机拍摄", "相册选择"},
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            //拍照
                            takePhoto(context, imageList, imageRvAdapter);
                        } else {
                            //从相册选择
                            selectPhoto(context, imageList, imageRvAdapter);
                        }
                    }
                })
                .show();
    }

    public static void takePhoto(final Activity context, final List<String> imageList, final ImageRvAdapter imageRvAdapter) {
        // Camera output goes through a FileProvider, so this authority must match the provider
        // declared in the app manifest.
        EasyPhotos.createCamera(context, true)
                .setFileProviderAuthority("com.lorberio.tastinventory.provider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Only the first returned photo is used, and its path is appended, so
                        // repeated picks accumulate in imageList; the adapter, when present, is
                        // handed the whole list and redrawn.
                        File file = new File(photos.get(0).path);
                        imageList.add(file.getPath());
                        if (imageRvAdapter != null) {
                            imageRvAdapter.setImgPaths(imageList);
                            imageRvAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public static void selectPhoto(final Activity context, final List<String> imageList, final ImageRvAdapter imageRvAdapter) {
        EasyPhotos.createAlbum(context, false, true, GlideEngine.getInstance())
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // As in takePhoto, only the first selected photo is appended and the
                        // adapter redrawn; a cancelled pick leaves the list untouched.
                        File file = new File(photos.get(0).path);
                        imageList.add(file.getPath());
                        if (imageRvAdapter != null) {
                            imageRvAdapter.setImgPaths(imageList);
                            imageRvAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
