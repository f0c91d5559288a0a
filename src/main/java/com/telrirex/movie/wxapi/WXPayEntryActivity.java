/*
 * Shows the outcome of a WeChat payment. The SDK delivers the result to onResp, which forwards the
 * raw error code to the index listener in CallbackRegistry before updating the result text.
 */
package com.telrirex.movie.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.util.CallbackRegistry;
import com.telrirex.movie.util.ShareConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

    public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

        private TextView resultView;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.wxpay_result);
            resultView = (TextView) findViewById(R.id.pay_result);

            // 通过onReq来获取请求，onResp获取响应
            ShareConfig.wechatApi.handleIntent(getIntent(), this);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);

            setIntent(intent);
            // Replaces the stored intent so later getIntent calls see it, then lets the SDK
            // dispatch it to this instance.
            ShareConfig.wechatApi.handleIntent(intent, this);
        }

        @Override
        public void onReq(BaseReq req) {

        }

        @Override
        public void onResp(BaseResp resp) {
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // Only pay responses are handled, and the listener is notified for every code
                // before the text changes. Success and general error keep the screen open with
                // their text. User cancel sets its text and closes at once. Any other code leaves
                // the text unchanged.
                CallbackRegistry.notifyIndex(resp.errCode);
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        resultView.setText(R.string.pay_success);
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        resultView.setText(R.string.pay_error);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        resultView.setText(R.string.pay_cancel);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }

    }
