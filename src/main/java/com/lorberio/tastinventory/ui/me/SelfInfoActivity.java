/*
 * Lets a signed-in user view and edit their profile. It fills the avatar, username, nickname and
 * email from MyPreference, saves nickname and email from a toolbar action, changes the avatar from
 * the camera or album, and opens a password popup, with account and device log-off behind confirm
 * dialogs. Each server call is an OkGo POST that carries the stored userId and whose body fastjson
 * parses into OkGoResponse, where code 0 means success. A successful save writes the new values
 * back to MyPreference. A successful log-off or password change clears the stored login flag,
 * nickname and avatar before the screen closes.
 */
package com.lorberio.tastinventory.ui.me;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.OkGoResponse;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.me.handle.HttpMeUtil;
import com.lorberio.tastinventory.util.ActivityUtil;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.StringUtil;
import com.lorberio.tastinventory.util.image.GlideEngine;
import com.lorberio.tastinventory.util.user.LoginUserUtil;

import java.util.ArrayList;

/*
个人信息
 */
public class SelfInfoActivity extends BaseActivity implements SelfInfoPwdUpdatePop.onPopSaveListener
{
    /**
     * These views are filled in by SelfInfoActivity_ViewBinding from the ids in their annotations
     * and set back to null on unbind, so they can only be used while the binding is live.
     */
    @BindView(R.id.ly_avatar)
    LinearLayout lyAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.et_nickname)
    EditText etNickName;
    @BindView(R.id.et_email)
    EditText etEmail;
    /**
     * This row and the two below it are the click targets for changing the password, logging off
     * the account and logging off this device; initListener wires them to onClick.
     */
    @BindView(R.id.ly_pwd)
    LinearLayout lyUpdatePwd;
    @BindView(R.id.ly_logoff)
    LinearLayout lyLogoff;
    @BindView(R.id.ly_logoff_device)
    LinearLayout lyLogoffDevice;


    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_selfinfo;
    }

    /**
     * Makes the toolbar the action bar so the menu built in onCreateOptionsMenu shows in it. The
     * navigation arrow only finishes this screen.
     */
    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfInfoActivity.this.finish();
            }
        });
        toolbar.inflateMenu(R.menu.toolbar_history_edit_text);
        // Returning false marks no toolbar item click as handled here; the save action is handled
        // by the action view's own click listener set in onCreateOptionsMenu.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return false;
            }
        });
    }

    /**
     * Inflates the menu whose menu_edit_text item has a custom action view, relabels its text view
     * as "保存" and attaches the save logic to that view. Clicks on a custom action view do not
     * reach the item's normal selection callback, so the listener has to sit on the view itself.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_history_edit_text, menu);//这里写Item资源
        MenuItem menuItem = menu.findItem(R.id.menu_edit_text);
        View actionView = menuItem.getActionView();
        TextView tv = actionView.findViewById(R.id.tv);
        tv.setText("保存");
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存昵称
                final String nickName = etNickName.getText().toString().trim();
                final String email = etEmail.getText().toString().trim();
                if (nickName.equals(MyPreference.getInstance(getContext()).getNickName())
                        && email.equals(MyPreference.getInstance(getContext()).getEmail())) {
                    showToast("您还没输入任何修改");
                } else {
                    // Email is checked only once a change is found, first for emptiness and then
                    // for format. The nickname gets no check here and is sent as typed, after
                    // trimming.
                    if (StringUtil.isEmpty(email)) {
                        showToast("邮箱不能为空");
                    } else if (!StringUtil.isEmail(email)) {
                        showToast("邮箱格式不正确");
                    } else {
                        // The loading popup is dismissed in onSuccess. The request sends userId,
                        // nickName and email as parameters with caching turned off.
                        loadingPopup.show();
                        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/update")//
                                .tag(this)//
                                .cacheKey("cachePostKey")//
                                .cacheMode(CacheMode.NO_CACHE)//
                                .params("userId", MyPreference.getInstance(getContext()).getUid())
                                .params("nickName", nickName)
                                .params("email", email)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        loadingPopup.dismiss();
                                        Log.i("aaa", response.body());
                                        // Success is judged only by code 0; any other code shows
                                        // the server's msg as a toast and leaves the stored values
                                        // untouched.
                                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                                        if (okGoResponse.getCode() == 0) {//修改成功
                                            showToast("修改成功");
                                            // Preferences change only after the server accepts, so
                                            // the values that later saves compare against stay in
                                            // step with the server.
                                            MyPreference.getInstance(getContext()).setNickName(nickName);
                                            MyPreference.getInstance(getContext()).setEmail(email);
                                            ActivityUtil.getInstance().finishCurrentActivity();
                                        } else {//修改失败
                                            showToast(okGoResponse.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        // Network or HTTP failures skip the code check and go to
                                        // handleOkGoError.
                                        handleOkGoError(response);
                                    }
                                });
                    }
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the avatar from IMG_BASE_URL plus the stored avatar path only when isVipAvailable
     * returns true; otherwise the image view keeps what the layout gives it. The me_head drawable
     * serves as both placeholder and error image, and CircleCrop makes the result round.
     */
    @Override
    protected void initData() {
        super.initData();
        if(LoginUserUtil.isVipAvailable()) {
            Glide.with(getContext())
                    .load(Constants.IMG_BASE_URL + MyPreference.getInstance(getContext()).getAvatar())
                    .placeholder(R.drawable.me_head)
                    .error(R.drawable.me_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .dontAnimate()
                    .into(ivAvatar);
        }
        // These stored values fill the fields and are also the baseline that the save action
        // compares against.
        tvUserName.setText(MyPreference.getInstance(getApplication()).getUserName());
        etNickName.setText(MyPreference.getInstance(getApplication()).getNickName());
        etEmail.setText(MyPreference.getInstance(getApplication()).getEmail());
    }

    @Override
    protected String initTitle() {
        return "个人信息";
    }

    /**
     * The activity itself is the click listener for all four rows, and onClick tells them apart by
     * view id.
     */
    @Override
    protected void initListener() {
        super.initListener();
        lyAvatar.setOnClickListener(this);
        lyUpdatePwd.setOnClickListener(this);
        lyLogoff.setOnClickListener(this);
        lyLogoffDevice.setOnClickListener(this);
    }

    /**
     * Calls the base handler first, then acts on this screen's own row ids.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_avatar:
                // 选择头像（已登录）
                if (MyPreference.getInstance(getBaseActivity()).isLogin()) {
                    if(LoginUserUtil.isVipAvailable()) {
                        new XPopup.Builder(getBaseActivity())
                                .autoDismiss(true)
                                .asBottomList("请选择", new String[]{"相机拍摄", "相册选择"},
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if (position == 0) {// 相机拍摄
                                                    // The authority string must match the FileProvider
                                                    // the app declares, or the camera cannot be handed a
                                                    // file URI to write to.
                                                    EasyPhotos.createCamera(getBaseActivity(), true)
                                                            .setFileProviderAuthority("com.lorberio.tastinventory.provider")
                                                            .start(new SelectCallback() {
                                                                @Override
                                                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                                    // Only the first returned photo's path is passed to
                                                                    // HttpMeUtil.uploadHeadImage, together with
                                                                    // ivAvatar.
                                                                    HttpMeUtil.uploadHeadImage(getBaseActivity(), photos.get(0).path, ivAvatar);
                                                                }

                                                                // Cancelling leaves the current avatar as it is.
                                                                @Override
                                                                public void onCancel() {

                                                                }
                                                            });
                                                } else {// 相册选择
                                                    EasyPhotos.createAlbum(getBaseActivity(), false, true, GlideEngine.getInstance())
                                                            .start(new SelectCallback() {
                                                                @Override
                                                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                                    HttpMeUtil.uploadHeadImage(getBaseActivity(), photos.get(0).path, ivAvatar);
                                                                }

                                                                @Override
                                                                public void onCancel() {

                                                                }

                                                            });
                                                }
                                            }
                                        }).show();
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.ly_pwd: {
                // The popup does not open the soft keyboard on its own. Registering this activity
                // as its listener routes the old and new passwords, once they pass the popup's
                // checks, into onPopSaveP.
                XPopup.Builder builder = new XPopup.Builder(getContext()).autoOpenSoftInput(false);
                SelfInfoPwdUpdatePop pwdUpdatePop = new SelfInfoPwdUpdatePop(this);
                pwdUpdatePop.setOnPopSaveListener(this);
                builder.asCustom(pwdUpdatePop).show();
                break;
            }
            case R.id.ly_logoff:// 注销账号
                // Only the confirm button starts the log-off request. The null cancel listener
                // lets cancel just close the dialog, and the final false keeps the cancel button
                // visible.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "注销账号后，该账号下的所有信息将被清除，是否继续？（如果仅需退出账号，可在设置页中退出）",
                                "取消", "确定注销",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        loadingPopup.show();
                                        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/logoff1")//
                                                .tag(this)//
                                                .cacheKey("cachePostKey")//
                                                .cacheMode(CacheMode.NO_CACHE)//
                                                .params("userId", MyPreference.getInstance(getContext()).getUid())
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(Response<String> response) {
                                                        loadingPopup.dismiss();
                                                        Log.i("aaa", response.body());
                                                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                                                        if (okGoResponse.getCode() == 0) {//注销成功
                                                            showToast("注销成功");
                                                            // On success the local login flag, nickname and
                                                            // avatar are cleared before the screen closes.
                                                            MyPreference.getInstance(getContext()).setLogin(false);
                                                            MyPreference.getInstance(getContext()).setNickName("");
                                                            MyPreference.getInstance(getContext()).setAvatar("");
                                                            ActivityUtil.getInstance().finishCurrentActivity();
                                                        } else {//注销失败
                                                            showToast(okGoResponse.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Response<String> response) {
                                                        super.onError(response);
                                                        handleOkGoError(response);
                                                    }
                                                });

                                    }
                                }, null, false)
                        .show();
                break;
            case R.id.ly_logoff_device:// 注销设备
                // Follows the same flow as the account log-off but posts to logoffdevice. The
                // dialog text says the device must be logged off before logging in on another one.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "注销该设备才可以在其他设备上登录哦",
                                "取消", "确定注销",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        loadingPopup.show();
                                        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/logoffdevice")//
                                                .tag(this)//
                                                .cacheKey("cachePostKey")//
                                                .cacheMode(CacheMode.NO_CACHE)//
                                                .params("userId", MyPreference.getInstance(getContext()).getUid())
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(Response<String> response) {
                                                        loadingPopup.dismiss();
                                                        Log.i("aaa", response.body());
                                                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                                                        if (okGoResponse.getCode() == 0) {//注销成功
                                                            showToast("设备注销成功");
                                                            MyPreference.getInstance(getContext()).setLogin(false);
                                                            MyPreference.getInstance(getContext()).setNickName("");
                                                            MyPreference.getInstance(getContext()).setAvatar("");
                                                            ActivityUtil.getInstance().finishCurrentActivity();
                                                        } else {//注销失败
                                                            showToast(okGoResponse.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Response<String> response) {
                                                        super.onError(response);
                                                        handleOkGoError(response);
                                                    }
                                                });

                                    }
                                }, null, false)
                        .show();
                break;
        }
    }

    /**
     * Called by SelfInfoPwdUpdatePop with both passwords already length-checked, and posts them
     * with the userId. On code 0 it clears the local login state, closes this screen and opens
     * LoginActivity so the user signs in again with the new password.
     */
    @Override
    public void onPopSaveP(String oldPwd, String newPwd) {
        loadingPopup.show();
        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/updatePwd")//
                .tag(this)//
                .cacheKey("cachePostKey")//
                .cacheMode(CacheMode.NO_CACHE)//
                .params("userId", MyPreference.getInstance(getContext()).getUid())
                .params("oldPwd", oldPwd)
                .params("newPwd", newPwd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("api", response.body());
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (okGoResponse.getCode() == 0) {//修改成功
                            showToast("密码修改成功");
                            MyPreference.getInstance(getContext()).setLogin(false);
                            MyPreference.getInstance(getContext()).setNickName("");
                            MyPreference.getInstance(getContext()).setAvatar("");
                            ActivityUtil.getInstance().finishCurrentActivity();
                            startActivity(LoginActivity.class);
                        } else {//修改失败
                            showToast(okGoResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleOkGoError(response);
                    }
                });
    }
}
