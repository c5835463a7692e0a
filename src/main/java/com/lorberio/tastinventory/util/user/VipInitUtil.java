/*
 * Fetches the user's VIP information while preferences report it uninitialised: it shows the
 * fragment's loading popup, posts the stored uid, and on reply parses an OkGoResponse, toasting
 * the server message when the code is non-zero. Transport failures are passed to the fragment's
 * own error handler.
 */
package com.lorberio.tastinventory.util.user;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lorberio.tastinventory.TaskApplication;
import com.lorberio.tastinventory.bean.OkGoResponse;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseFragment;
import com.lorberio.tastinventory.util.Constants;

public class VipInitUtil {

    public static void initVip(final BaseFragment fragment){
        if(!MyPreference.getInstance(TaskApplication.getContext()).isVipInit()){
            fragment.loadingPopup.show();
            // Tagging with the fragment lets OkGo cancel this request by that tag; NO_CACHE means
            // the response is neither read from nor written to the cache.
            PostRequest<String> request = OkGo.<String>post(Constants.API_BASE_URL + "/api/task/user/getVipInfo")//
                    .tag(fragment)//
                    .cacheKey("cachePostKey")//
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("uid",MyPreference.getInstance(TaskApplication.getContext()).getUid());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    fragment.loadingPopup.dismiss();
                    Log.i("api",response.body());
                    final OkGoResponse response1 = JSON.parseObject(response.body(), OkGoResponse.class);
                    // A code of 0 is the success case and produces no toast.
                    if (response1.getCode() != 0) {
                        fragment.showToast(response1.getMsg());
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    fragment.handleOkGoError(response);
                }
            });
        }
    }

}
