/*
 * Static helpers that send the "me" screen's POST requests through OkGo and apply the results to
 * the UI and to the MyPreference store. Each call shows the caller's loading popup and hides it on
 * success. It then reads an OkGoResponse, where code 0 means success, and otherwise toasts the
 * server message; transport errors go to handleOkGoError. The calls chain: uploadHeadImage feeds
 * updateUserInfo, and orderAdd feeds orderRmAdvertWxPre. That last one launches WeChat Pay and
 * sets a submit-pay flag that getUserPayInfo later checks and clears.
 */
package com.lorberio.tastinventory.ui.me.handle;

import android.util.Log;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.TaskApplication;
import com.lorberio.tastinventory.bean.OkGoResponse;
import com.lorberio.tastinventory.bean.User;
import com.lorberio.tastinventory.bean.dto.OssUploadResultDto;
import com.lorberio.tastinventory.bean.dto.WxPayDto;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.base.BaseFragment;
import com.lorberio.tastinventory.util.ActivityUtil;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.SignUtil;
import com.lorberio.tastinventory.util.StringUtil;
import com.lorberio.tastinventory.util.view.ConfirmUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpMeUtil {

    /**
     * 文件上传
     */
    public static void uploadHeadImage(BaseActivity activity, String headFilePath, ImageView ivHead) {
        activity.loadingPopup.show();
        // The File parameter makes OkGo send multipart form data together with the stored uid;
        // tagging with the activity ties the request to it so it can be cancelled by tag.
        OkGo.<String>post(Constants.API_BASE_URL + "/api/file/upload")
                .tag(activity)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", MyPreference.getInstance(activity).getUid())
                .params("file", new File(headFilePath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        activity.loadingPopup.dismiss();
                        Log.i("api",response.body());
                        OkGoResponse bean = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (bean.getCode() == 0) {
                            // The data field is deserialized as a generic object, so it is turned
                            // back into JSON text and parsed again into the typed DTO; every
                            // method here uses the same pattern.
                            OssUploadResultDto dto = JSON.parseObject(bean.getData().toString(), OssUploadResultDto.class);
                            String filePath = dto.getFilePath();
                            // The avatar changes on the server and locally only after this second
                            // request succeeds; the returned path is what updateUserInfo later
                            // appends to IMG_BASE_URL.
                            updateUserInfo(activity, filePath, ivHead);
                        } else {
                            // A non-zero code stops the chain here, so no profile update is sent.
                            activity.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.handleOkGoError(response);
                    }

                });
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(BaseActivity activity, String headUrl, ImageView ivHead) {
        // headUrl is the path returned by uploadHeadImage, not a full URL; the uid is read through
        // the application context rather than the activity.
        activity.loadingPopup.show();
        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/update")
                .tag(activity)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("userId", MyPreference.getInstance(TaskApplication.getContext()).getUid())
                .params("avatar", headUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        activity.loadingPopup.dismiss();
                        Log.i("aaa", response.body());
                        OkGoResponse bean = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (bean.getCode() == 0) {
                            activity.showToast("修改成功");
                            //更新本地数据库中的信息
                            MyPreference.getInstance(TaskApplication.getContext()).setAvatar(headUrl);
                            // Loads IMG_BASE_URL plus the relative path, circle-cropped and
                            // without animation, and shows img_fail while loading or on failure.
                            Glide.with(activity)
                                    .load(Constants.IMG_BASE_URL + headUrl)
                                    .placeholder(R.drawable.img_fail)
                                    .error(R.drawable.img_fail)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .dontAnimate()
                                    .into(ivHead);
                        } else {
                            activity.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.handleOkGoError(response);
                    }

                });
    }


    /**
     * 创建订单
     */
    public static void orderAdd(BaseActivity activity, OrderAddParam orderAddParam, IWXAPI api) {
        activity.loadingPopup.show();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The whole order parameter object is sent as a JSON request body rather than as form
        // fields.
        RequestBody body = RequestBody.create(mediaType, JSON.toJSONString(orderAddParam));
        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/order/add/v1")
                .tag(activity)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        activity.loadingPopup.dismiss();
                        Log.i("response", response.body());
                        OkGoResponse bean = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (bean.getCode() == 0) {
                            // The data field is a bare integer order id. It is copied into
                            // orderAddParam so the signing request can reference it.
                            int orderId = JSON.parseObject(bean.getData().toString(), int.class);
                            // 设置订单id
                            orderAddParam.setOrderId(orderId);
                            // 支付
                            orderRmAdvertWxPre(activity, orderAddParam, api);
                        } else {
                            activity.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.handleOkGoError(response);
                    }

                });
    }


    /**
     * 移广告 微信签名
     */
    public static void orderRmAdvertWxPre(BaseActivity activity, OrderAddParam orderAddParam, IWXAPI api) {
        // Precondition: orderAddParam already carries the order id set by orderAdd. The server
        // returns prepay data, and a signed PayReq is then sent to the WeChat app through api.
        activity.loadingPopup.show();
        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/order/wxpre")
                .tag(activity)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("price", (int) orderAddParam.getPrice() + "")
                .params("body", orderAddParam.getBodyTag())
                .params("orderId", "task_" + orderAddParam.getOrderId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        activity.loadingPopup.dismiss();
                        Log.i("aaa", response.body());
                        OkGoResponse bean = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (bean.getCode() == 0) {
                            // Set before launching WeChat so that getUserPayInfo, which returns at
                            // once while this flag is false, will query the payment result later.
                            MyPreference.getInstance(activity).setSubmitPay(true);
                            WxPayDto dto = JSON.parseObject(bean.getData().toString(), WxPayDto.class);
                            PayReq req = new PayReq();
                            req.appId = dto.getAppid();
                            req.partnerId = dto.getMch_id();
                            req.prepayId = dto.getPrepay_id();
                            req.nonceStr = dto.getNonce_str();
                            // WeChat expects seconds, so milliseconds are divided by 1000; for
                            // example, 1234567 ms gives "1234".
                            req.timeStamp = (System.currentTimeMillis() / 1000) + "";
                            req.packageValue = "Sign=WXPay";
                            // The signed map uses lowercase key names, and each value must match
                            // the corresponding PayReq field exactly, or the signature computed
                            // below will not match the request.
                            Map<String, Object> signParams = new HashMap<String, Object>();
                            signParams.put("appid", req.appId);
                            signParams.put("partnerid", req.partnerId);
                            signParams.put("prepayid", req.prepayId);
                            signParams.put("noncestr", req.nonceStr);
                            signParams.put("timestamp", req.timeStamp);
                            System.out.println(req.timeStamp);
                            signParams.put("package", "Sign=WXPay");
                            // 微信支付的签名验证
                            req.sign = SignUtil.getSign(signParams);
                            // Hands the request to the WeChat app; the payment outcome is not
                            // handled in this method.
                            api.sendReq(req);
                        } else {
                            activity.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.handleOkGoError(response);
                    }

                });
    }


    /**
     * 获取用户的支付信息
     */
    public static void getUserPayInfo(BaseActivity activity, BaseFragment fragment) {
        // Returns without any request unless orderRmAdvertWxPre has set the submit-pay flag, so
        // repeated calls cost nothing until a payment has been submitted.
        if (!MyPreference.getInstance(TaskApplication.getContext()).isSubmitPay()) {
            return;
        }
        // Either activity or fragment must be non-null. The activity is used whenever present and
        // the fragment only when it is null, and this choice repeats for the tag, popup, toasts
        // and error handling.
        if (activity != null) {
            activity.loadingPopup.show();
        } else {
            fragment.loadingPopup.show();
        }
        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/getUserPayInfo")
                .tag(activity != null ? activity : fragment)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", MyPreference.getInstance(TaskApplication.getContext()).getUid())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (activity != null) {
                            activity.loadingPopup.dismiss();
                        } else {
                            fragment.loadingPopup.dismiss();
                        }
                        Log.i("aaa", response.body());
                        OkGoResponse bean = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (bean.getCode() == 0) {
                            // The flag is cleared as soon as the server answers with code 0,
                            // whatever vip type comes back, so each submitted payment is checked
                            // once.
                            MyPreference.getInstance(TaskApplication.getContext()).setSubmitPay(false);
                            // 解析开通信息
                            User user = JSON.parseObject(bean.getData().toString(), User.class);
                            // Only vipType 1 and 2 trigger further writes. Any other value is
                            // stored here, but nothing else is saved and no dialog is shown.
                            MyPreference.getInstance(TaskApplication.getContext()).setVipType(user.getVipType());
                            // Type 1 updates only the end time. The success dialog needs an
                            // activity, so a fragment caller gets no dialog.
                            if (user.getVipType() == 1) {
                                // 移广告开通成功
                                MyPreference.getInstance(TaskApplication.getContext()).setVipEndTime(user.getVipEndTime());
                                if (activity != null) {
                                    ConfirmUtil.rmAdvertSussConfirm(activity);
                                }
                            } else if (user.getVipType() == 2) {
                                MyPreference.getInstance(TaskApplication.getContext()).setVipEndTime(user.getVipEndTime());
                                MyPreference.getInstance(TaskApplication.getContext()).setVipName(user.getVipName());
                                MyPreference.getInstance(TaskApplication.getContext()).setTotalSpace(user.getTotalSpace());
                                MyPreference.getInstance(TaskApplication.getContext()).setUsedSpace(user.getUsedSpace());
                                MyPreference.getInstance(TaskApplication.getContext()).setVipInit(true);
                                if (activity != null) {
                                    ConfirmUtil.buyVipSussConfirm(activity);
                                }
                            }
                        } else {
                            if (activity != null) {
                                activity.showToast(bean.getMsg());
                            } else {
                                fragment.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (activity != null) {
                            activity.handleOkGoError(response);
                        } else {
                            fragment.handleOkGoError(response);
                        }
                    }

                });
    }


    /**
     * 调用微信登录接口
     */
    public static void loginByWx(BaseActivity activity, BaseFragment fragment, String unionid, String openid, String nickname, String headimgurl) {
        // Same rule as getUserPayInfo: at least one of activity and fragment must be non-null, and
        // the activity wins.
        if (activity != null) {
            activity.loadingPopup.show();
        } else {
            fragment.loadingPopup.show();
        }
        OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/loginByWx")
                .tag(activity != null ? activity : fragment)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("unionid", unionid)
                .params("openid", openid)
                .params("nickname", nickname)
                .params("headimgurl", headimgurl)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (activity != null) {
                            activity.loadingPopup.dismiss();
                        } else {
                            fragment.loadingPopup.dismiss();
                        }
                        Log.i("aaa", response.body());
                        OkGoResponse bean = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (bean.getCode() == 0) {
                            // 解析
                            User user = JSON.parseObject(bean.getData().toString(), User.class);
                            // Each profile field from the server overwrites the local preference
                            // copy, so the stored session mirrors the account that just logged in.
                            MyPreference.getInstance(TaskApplication.getContext()).setLogin(true);
                            MyPreference.getInstance(TaskApplication.getContext()).setUid(user.getUserId());
                            MyPreference.getInstance(TaskApplication.getContext()).setUserName(user.getUserName());
                            MyPreference.getInstance(TaskApplication.getContext()).setAvatar(user.getAvatar());
                            MyPreference.getInstance(TaskApplication.getContext()).setEmail(user.getEmail());
                            MyPreference.getInstance(TaskApplication.getContext()).setImei(user.getImei());
                            MyPreference.getInstance(TaskApplication.getContext()).setVipType(user.getVipType());
                            MyPreference.getInstance(TaskApplication.getContext()).setRegisterType(user.getRegisterType());
                            MyPreference.getInstance(TaskApplication.getContext()).setVipEndTime(user.getVipEndTime());
                            MyPreference.getInstance(TaskApplication.getContext()).setVipName(user.getVipName());
                            MyPreference.getInstance(TaskApplication.getContext()).setTotalSpace(user.getTotalSpace());
                            MyPreference.getInstance(TaskApplication.getContext()).setUsedSpace(user.getUsedSpace());
                            MyPreference.getInstance(TaskApplication.getContext()).setVipInit(true);
                            // An empty server nickname leaves any previously stored nickname in
                            // place instead of blanking it.
                            if (StringUtil.isNotEmpty(user.getNickName())) {
                                MyPreference.getInstance(TaskApplication.getContext()).setNickName(user.getNickName());
                            }
                            // Closes whatever activity ActivityUtil reports as current, then
                            // toasts on the activity or fragment that was passed in.
                            ActivityUtil.getInstance().finishCurrentActivity();
                            if (activity != null) {
                                activity.showToast("登录成功");
                            } else {
                                fragment.showToast("登录成功");
                            }
                        } else {
                            if (activity != null) {
                                activity.showToast(bean.getMsg());
                            } else {
                                fragment.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failures skip every preference write, so the previous login
                        // state is kept.
                        super.onError(response);
                        if (activity != null) {
                            activity.handleOkGoError(response);
                        } else {
                            fragment.handleOkGoError(response);
                        }
                    }

                });
    }
}
