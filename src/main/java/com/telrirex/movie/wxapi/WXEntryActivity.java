/*
 * Receives WeChat SDK callbacks for login, sharing and messages shown from WeChat. For a login
 * response it exchanges the authorisation code for an access token and fetches the user's profile.
 * It then either binds that profile to the current account or logs in with it, depending on the
 * state value sent with the request. Each network step runs on an I/O thread and handles its
 * result on the main thread. Outcomes go to listeners held in CallbackRegistry, and the activity
 * finishes once a result is reported.
 */
package com.telrirex.movie.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.weixin.WXAccessTokenEntity;
import com.telrirex.movie.entity.weixin.WXBaseRespEntity;
import com.telrirex.movie.entity.weixin.WXUserInfo;
import com.telrirex.movie.util.CallbackRegistry;
import com.telrirex.movie.util.ShareConfig;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.ShowFromWXActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.IOException;

    /**
     * 处理微信登录后的回调
     */
    public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

        /**
         * True when the login response carried the state "wechat_sdk_bind". It is set in onResp
         * and read later by the asynchronous profile and result callbacks.
         */
        private boolean bindMode;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            bindMode = false;
            try {
                // 通过onReq来获取请求，onResp获取响应
                if (!ShareConfig.wechatApi.handleIntent(getIntent(), this)) {
                    // When the SDK does not handle the intent, any pending action callback runs
                    // and the activity closes; exceptions are only printed.
                    if (CallbackRegistry.getActionCallback() != null) {
                        CallbackRegistry.invokeAction();
                    }
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);

            // Stores the new intent so getIntent reflects it, then dispatches it to onReq or
            // onResp on this same instance.
            setIntent(intent);
            ShareConfig.wechatApi.handleIntent(intent, this);
        }

        @Override
        public void onReq(BaseReq baseReq) {
            switch (baseReq.getType()) {
                case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                    logGetMsg();
                    break;
                case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                    showWxMessage((ShowMessageFromWX.Req) baseReq);
                    break;
                default:
                    break;
            }
        }

        private void logGetMsg() {
            //处理来自微信的请求处理
            ToastUtils.showToast("goToGetMsg");
        }

        @Override
        public void onResp(BaseResp resp) {
            // Round-trips the SDK response through JSON into WXBaseRespEntity, so code and state
            // can be read from whichever response subclass arrived.
            WXBaseRespEntity respEntity = JSON.parseObject(JSON.toJSONString(resp), WXBaseRespEntity.class);
            bindMode = "wechat_sdk_bind".equals(respEntity.getState());
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//微信登录
                        String code = respEntity.getCode();
                        getString(R.string.load_fetch_user_info);
                        // Exchanges the one-time code for an access token and openid, using the
                        // app id, secret and the authorization_code grant; the token then feeds
                        // fetchUserInfo.
                        ApiManager.getWeixinApi()
                                .getAccessToken(ShareConfig.wxAppId, ShareConfig.wxAppSecret, code, "authorization_code")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    try {
                                        WXAccessTokenEntity accessTokenEntity = JSON.parseObject(response.string(), WXAccessTokenEntity.class);
                                        // A body that parses to null ends the flow with the
                                        // empty-token message; a failed request ends it with the
                                        // failed-token message.
                                        if (accessTokenEntity != null) {
                                            fetchUserInfo(accessTokenEntity.getAccess_token(), accessTokenEntity.getOpenid());
                                        } else {
                                            finishWithResult(getString(R.string.load_accesstoken_empty), BaseResp.ErrCode.ERR_OK);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }, throwable -> {
                                    finishWithResult(getString(R.string.load_accesstoken_failed), BaseResp.ErrCode.ERR_OK);
                                });
                    } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//微信分享
                        ToastUtils.showToast(R.string.share_success);
                        finish();
                    }
                    break;
                // Denied, unsupported and unrecognised codes all end through finishWithResult with
                // a matching message.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finishWithResult(getString(R.string.wxlogin_auth_denied), BaseResp.ErrCode.ERR_OK);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // Cancel is reported per request type: a cancelled login goes through
                    // finishWithResult, while a cancelled share only shows a toast and closes.
                    if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                        finishWithResult(getString(R.string.wxlogin_user_cancel), BaseResp.ErrCode.ERR_OK);
                    } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        ToastUtils.showToast(R.string.share_failed);
                        finish();
                    }
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    finishWithResult(getString(R.string.wxlogin_unsupport), BaseResp.ErrCode.ERR_OK);
                    break;
                default:
                    finishWithResult(getString(R.string.wxlogin_failed), BaseResp.ErrCode.ERR_OK);
                    break;
            }

        }

        //微信请求页面
        private void showWxMessage(ShowMessageFromWX.Req showReq) {
            // Expects the message's media object to be a WXAppExtendObject. Its description,
            // extInfo and filePath are joined into one text and passed, with the title and
            // thumbnail bytes, to ShowFromWXActivity, after which this activity closes.
            WXMediaMessage wxMsg = showReq.message;
            WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
            StringBuilder msg = new StringBuilder();
            msg.append("desc: ");
            msg.append(wxMsg.description);
            msg.append("\n");
            msg.append("extInfo: ");
            msg.append(obj.extInfo);
            msg.append("\n");
            msg.append("filePath: ");
            msg.append(obj.filePath);
            Intent intent = new Intent(this, ShowFromWXActivity.class);
            intent.putExtra("showmsg_title", wxMsg.title);
            intent.putExtra("showmsg_message", msg.toString());
            intent.putExtra("showmsg_thumb_data", wxMsg.thumbData);
            startActivity(intent);
            finish();
        }

        /**
         * Sends the WeChat profile JSON to the account-binding service. A 200 reply reports true
         * to the boolean listener; any other reply reports its message through finishWithResult.
         */
        private void bindAccount(String userInfo) {
            ApiManager.getAccountBindService()
                    .bindWechat(userInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.getCode() == 200) {
                            ToastUtils.showToast(getString(R.string.bind_success));
                            CallbackRegistry.notifyBoolean(true);
                        } else {
                            finishWithResult(response.getMsg(), BaseResp.ErrCode.ERR_OK);
                        }
                        finish();
                    }, throwable -> {
                        finishWithResult(getString(R.string.bind_failed), BaseResp.ErrCode.ERR_OK);
                    });
        }

        /**
         * Fetches the profile for the token and openid. The raw JSON is forwarded as is; parsing
         * into WXUserInfo only checks that it is not null. bindMode, set earlier by onResp, picks
         * binding or login.
         */
        private void fetchUserInfo(String access_token, String openid) {
            ApiManager.getWeixinApi()
                    .getUserInfo(access_token, openid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        try {
                            String userInfoJson = response.string();
                            WXUserInfo userInfo = JSON.parseObject(userInfoJson, WXUserInfo.class);
                            if (userInfo == null) {
                                finishWithResult(getString(R.string.load_userinfo_failed), BaseResp.ErrCode.ERR_OK);
                                return;
                            }
                            if (bindMode) {
                                // 绑定模式
                                bindAccount(userInfoJson);
                            } else {
                                // 登录模式
                                loginWithWxUser(userInfoJson);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }, throwable -> {
                        finishWithResult(getString(R.string.load_wxuserinfo_failed), BaseResp.ErrCode.ERR_OK);
                    });
        }


        /**
         * 用微信授权获取到的UserInfo 登录
         */
        public void loginWithWxUser(String userInfo) {
            // A 200 reply hands the returned data to the binding listener with code 1. Any other
            // reply, or a network error, goes through finishWithResult, which passes ERR_OK.
            ApiManager.getUserApi()
                    .loginByWechat(userInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.getCode() == 200) {
                            CallbackRegistry.notifyBinding(1, response.getData());
                            finish();
                        } else {
                            finishWithResult(response.getMsg(), BaseResp.ErrCode.ERR_OK);
                        }
                    }, throwable -> {
                        finishWithResult(getString(R.string.wx_login_error), BaseResp.ErrCode.ERR_OK);
                    });
        }

        /**
         * Shows msg, reports to at most one listener and closes the activity. In bind mode with a
         * boolean listener set, it reports errCode > 0; otherwise, if a binding listener is set,
         * it reports errCode with null data. Every call in this class passes ERR_OK, which the SDK
         * defines as 0, so the boolean listener gets false. With neither listener set, only the
         * toast and finish happen.
         */
        private void finishWithResult(String msg, int errCode) {

            ToastUtils.showToast(msg);
            if (bindMode && CallbackRegistry.getBooleanCallback() != null) {
                CallbackRegistry.notifyBoolean(errCode > 0);
            } else if (CallbackRegistry.getBindingCallback() != null) {
                CallbackRegistry.notifyBinding(errCode, null);
            }
            finish();
        }

    }
