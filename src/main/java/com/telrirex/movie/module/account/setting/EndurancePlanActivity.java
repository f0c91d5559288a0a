/*
 * Shows the membership purchase page: the user's name, avatar and membership status, a list of
 * price plans loaded from the server, and four payment-method rows. It then starts an order for
 * the chosen plan and method. initData first builds the header and the plan adapter
 * (cancelTimeoutAlarm), then fetches the plans (scheduleTimeoutAlarm); that fetch's callback fills
 * the adapter, preselects the first plan and initialises PaymentManager. pay() branches on
 * payType, and the Alipay path posts its SDK result to payHandler. Result pages open with request
 * code 1001, and their answer either refreshes and closes this page or retries with the kept order
 * number; other activity results go to PaymentManager.
 */
package com.telrirex.movie.module.account.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.PayAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.pay.AliPayResult;
import com.telrirex.movie.entity.user.PriceEntity;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.CallbackRegistry;
import com.telrirex.movie.util.PaymentManager;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.PayResultActivity;
import com.telrirex.movie.module.common.AgreementActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndurancePlanActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.iv_list)
    ImageView ivList;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rv_price)
    RecyclerView recyclerView;
    @BindView(R.id.layout_code)
    FrameLayout layoutCode;

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.cb_wxpay)
    CheckBox mCbWxpay;
    @BindView(R.id.cb_alipay)
    CheckBox mCbAlipay;
    @BindView(R.id.cb_visapay)
    CheckBox mCbVisapay;
    @BindView(R.id.cb_paypal)
    CheckBox mCbPaypal;
    @BindView(R.id.btn_pay)
    Button mPayBtn;

    /**
     * Created in cancelTimeoutAlarm and filled by the plan-list callback in scheduleTimeoutAlarm,
     * so it exists before that callback writes into it.
     */
    private PayAdapter payAdapter;

    /**
     * Mode object from the plan-list response; its paypal-debug flag is passed to
     * PaymentManager.init.
     */
    private PriceEntity.Mode priceMode;
    /**
     * Replaced as a whole by the server list; positions reported by the adapter index into it to
     * find the plan id.
     */
    private List<PriceEntity.DataBean> priceList = new ArrayList<>();
    /**
     * Checked state per plan position, handed to the adapter with the list; only position 0 starts
     * checked.
     */
    private SparseArray<Boolean> checkedStates = new SparseArray<>();
    /**
     * Chooses the branch in pay(); only the four payment rows in onClick change it, and each row
     * also ticks its own checkbox and clears the other three.
     */
    private int payType = 1;// 1.wechat  2.alipay   3.visa    4.paypal
    /**
     * Server order number from the last order request; it is sent back with the next order request
     * on a retry and cleared to empty for a fresh payment.
     */
    private String orderNumber = "";//订单号
    /**
     * Zero means no plan is loaded or selected yet; pay() refuses to start while it is zero.
     */
    private int priceId = 0;// 套餐id  服务端生成订单号时把这个参数带上
    /**
     * Set in refreshMembershipText and read in onPause, so onPageEnd closes the same page name
     * that onPageStart opened.
     */
    private static String pageName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_endurance;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.title_member);
        setSupportActionBar(mToolbar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        // cancelTimeoutAlarm creates payAdapter, which the plan-list callback started by
        // scheduleTimeoutAlarm then fills.
        cancelTimeoutAlarm();
        scheduleTimeoutAlarm();
    }

    @OnClick({R.id.img_back, R.id.layout_code, R.id.iv_list, R.id.btn_pay,
            R.id.layout_wx, R.id.layout_ali, R.id.layout_visa, R.id.layout_paypal, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_code: // 兑换码
                // Request code 1000 routes a successful redemption to the success result page in
                // onActivityResult.
                startActivityForResult(new Intent(EndurancePlanActivity.this, UseRedeemCodeActivity.class), 1000);
                MobclickAgent.onEvent(this, "membershipConversion");
                break;
            case R.id.iv_list: // 消费记录
                startActivity(new Intent(this, PayListActivity.class));
                MobclickAgent.onEvent(this, "purchaseRecord");
                break;
            case R.id.btn_pay: // 充值
                // A fresh payment, so pay clears any earlier order number before requesting a new
                // order.
                pay(false);
                break;
            case R.id.layout_wx: // 微信支付
                // Setting payType together with the checkboxes keeps the visible tick in step with
                // the method pay() will use.
                payType = 1;
                mCbWxpay.setChecked(true);
                mCbAlipay.setChecked(false);
                mCbVisapay.setChecked(false);
                mCbPaypal.setChecked(false);
                break;
            case R.id.layout_ali: //支付宝支付
                payType = 2;
                mCbAlipay.setChecked(true);
                mCbWxpay.setChecked(false);
                mCbVisapay.setChecked(false);
                mCbPaypal.setChecked(false);
                break;
            case R.id.layout_visa: // visa信用卡
                payType = 3;
                mCbVisapay.setChecked(true);
                mCbWxpay.setChecked(false);
                mCbAlipay.setChecked(false);
                mCbPaypal.setChecked(false);
                break;
            case R.id.layout_paypal: // PayPal
                payType = 4;
                mCbPaypal.setChecked(true);
                mCbWxpay.setChecked(false);
                mCbAlipay.setChecked(false);
                mCbVisapay.setChecked(false);
                break;
            case R.id.tv_agreement: // 协议
                AgreementActivity.start(this, 106);
                break;
        }
    }

    // 支付
    public void pay(boolean retryPay) {
        // Reached when the plan list has not arrived, came back empty or failed, so there is no
        // plan to order.
        if (priceId == 0) {
            ToastUtils.showToast(R.string.no_price_tip);
            return;
        }
        // A retry keeps orderNumber from the earlier request so the order call sends it back; a
        // fresh payment sends an empty one.
        if (!retryPay) {
            orderNumber = "";
        }

        // Analytics payload: for example, plan 12 paid by PayPal gives payNumber=12 and
        // payType=paypal.
        HashMap<String, Object> map = new HashMap<>();
        map.put("payNumber", priceId);
        // The order requests below run asynchronously, so the event is logged when payment starts,
        // not when it succeeds or fails.
        switch (payType) {
            case 1:// 微信支付
                startWechatPay();
                map.put("payType", "wxPay");
                break;
            case 2:// 支付宝
                startAliPay();
                map.put("payType", "aliPay");
                break;
            case 3:// visa信用卡
                startVisaPay();
                map.put("payType", "visaPay");
                break;
            case 4:// PayPal
                startPaypal();
                map.put("payType", "paypal");
                break;
        }
        // Retries started from the result page log "repay"; first attempts log "pay".
        if (retryPay) {
            MobclickAgent.onEventObject(this, "repay", map);
        } else {
            MobclickAgent.onEventObject(this, "pay", map);
        }
    }

    // 微信支付
    private void startWechatPay() {
        ToastUtils.showToast("微信支付暂未实现");
    }

    // 支付宝支付
    private void startAliPay() {
        // Requests an Alipay order for the plan, passing the previous order number on a retry; the
        // request is bound to the activity lifecycle and its result is delivered on the main
        // thread.
        ApiManager.getPayApi().getAliOrder(priceId, orderNumber).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-200 code shows the server message and starts no payment.
                    if (response.getCode() != 200) {
                        ToastUtils.showToast(response.getMsg());
                        return;
                    }
                    // Kept so a later retry from the result page can resend it.
                    orderNumber = response.getOrdernum();
                    // 请求支付所需权限
                    requestPhonePermissions();
                    // Order string from the server, handed unchanged to the SDK.
                    final String payInfo = response.getDatajson();
                    // payV2 blocks until the SDK returns a result, so it runs on its own thread;
                    // the result map comes back through payHandler so that handling happens on the
                    // main thread.
                    Runnable payRunnable = () -> {
                        // 构造PayTask 对象 获取支付宝支付信息
                        PayTask alipay = new PayTask(EndurancePlanActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        // 把数据返回Handler，抛出Looper
                        Message msg = new Message();
                        // Must match case 1 in payHandler, the only message kind it handles.
                        msg.what = 1;
                        msg.obj = result;
                        payHandler.sendMessage(msg);
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }, this::showError);
    }

    // visa信用卡支付
    private void startVisaPay() {
        ToastUtils.showToast("Visa支付暂未实现");
    }

    // PayPal支付
    private void startPaypal() {
        // Requests a PayPal order for the plan, again sending the previous order number on a
        // retry.
        ApiManager.getPayApi().getPaypalOrder(priceId, orderNumber).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() != 200) {
                        ToastUtils.showToast(response.getMsg());
                        return;
                    }
                    // Saved before the hand-off because reportOrderNumber later pairs this server
                    // order number with the one PaymentManager reports.
                    orderNumber = response.getData().getOrder_number();
                    // PaymentManager has already been initialised here, because priceId stays 0,
                    // and pay() returns early, until the plan-list callback that calls init has
                    // run.
                    PaymentManager.getInstance().pay(this, response.getData());
                }, this::showError);
    }

    // 申请权限
    private void requestPhonePermissions() {
        // Asks for both phone-state and storage permissions if either is missing; the request is
        // asynchronous, and the payment thread starts without waiting for the answer.
        if (ContextCompat.checkSelfPermission(EndurancePlanActivity.this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(EndurancePlanActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    EndurancePlanActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1002);
        }
    }

    // 支付宝支付结果处理
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 支付宝payHandler
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    // Status codes map as follows: 9000 opens the success page; 4000 and any
                    // unlisted code open the failure page; 6001 and 8000 only show a toast and
                    // leave this page as it is.
                    if (resultStatus.equals("9000")) {
                        // 支付成功
                        openPayResult(true);
                    } else if (resultStatus.equals("4000")) {
                        // 支付失败
                        openPayResult(false);
                    } else if (resultStatus.equals("6001")) {
                        ToastUtils.showToast(R.string.pay_cancel);
                    } else if (resultStatus.equals("8000")) {
                        ToastUtils.showToast(R.string.pay_confirming);
                    } else {
                        openPayResult(false);
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 comes from the redeem page and 1001 from PayResultActivity. A
        // successful redemption opens the success page, 1001 with OK refreshes and closes this
        // page, and 1001 with result 1002 retries via pay(true) with the same payType and the kept
        // order number.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            //兑换
            openPayResult(true);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // 支付成功，关闭当前页面，刷新页面
            Intent intent = new Intent("refresh");
            // Reached when the result page returns OK, whether it was opened for a payment or a
            // redemption; receivers of the local "refresh" action get user_update=yes before this
            // page closes.
            intent.putExtra("user_update", "yes");
            LocalBroadcastManager.getInstance(EndurancePlanActivity.this).sendBroadcast(intent);
            finish();
        } else if (requestCode == 1001 && resultCode == 1002) {
            // 支付失败，重新支付
            pay(true);
        } else {
            // Every other result goes to PaymentManager with this callback, including request
            // codes 1000 and 1001 with result codes not matched above.
            PaymentManager.getInstance().onActivityResult(this, requestCode, resultCode, data, new PaymentManager.PaymentCallback() {
                @Override
                public void onProcessing() {
                }

                @Override
                public void onSuccess(String orderNumber) {
                    // Reports the callback's order number together with the one saved in
                    // startPaypal, then opens the success page.
                    reportOrderNumber(orderNumber);
                    openPayResult(true);
                }

                @Override
                public void onFailure() {
                    openPayResult(false);
                }

                @Override
                public void onCancel() {
                    // Cancelling keeps the user on this page and opens no result page.
                    ToastUtils.showToast(R.string.pay_cancel);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    // 上报订单号
    private void reportOrderNumber(String orderNumber) {
        // The parameter shadows the field: this.orderNumber is the server order from startPaypal,
        // and orderNumber is the value from PaymentManager. Only failures are shown, as a toast,
        // and the success page opens either way.
        ApiManager.getPayApi().notifyPaypal(this.orderNumber, orderNumber)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() != 200) {
                        ToastUtils.showToast(response.getMsg());
                    }
                }, this::showError);
    }

    private void openPayResult(boolean paySuccess) {
        // Request code 1001 sends the result page's answer back to onActivityResult, which then
        // closes this page or retries.
        Intent intent = new Intent(EndurancePlanActivity.this, PayResultActivity.class);
        intent.putExtra("pay_result_status", paySuccess);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK with an empty intent when the user leaves by the back key
        // or the toolbar home item.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what PaymentManager holds for this activity and clears the registered index
        // callback.
        PaymentManager.getInstance().release(this);
        CallbackRegistry.clearIndexCallback();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//返回键
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home goes through onBackPressed so it also sets the result; super still runs
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page that refreshMembershipText opened; onResume does not start it again, and
        // refreshMembershipText runs only from initData.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void scheduleTimeoutAlarm() {
        // Fetches the plan list, showing a loading dialog on subscribe and dismissing it when the
        // request ends, whether it succeeds or fails.
        ApiManager.getAccountBindService().getPriceList()
                .subscribeOn(Schedulers.io()).doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // A non-200 response changes nothing and leaves priceId at 0, so pay() shows
                    // the no-plan toast.
                    if (o.getCode() == 200) {
                        priceMode = o.getMode();
                        // Initialised here, before any payment can start, because priceId is still
                        // 0 until this callback runs.
                        PaymentManager.getInstance().init(this, priceMode.isPaypal_debug());
                        priceList = o.getData();
                        // Preselects the first plan: with three plans, priceId becomes plan 0's id
                        // and checkedStates becomes 0=true, 1=false, 2=false. An empty list leaves
                        // priceId at 0.
                        for (int i = 0; i < priceList.size(); i++) {
                            if (i == 0) {
                                priceId = priceList.get(i).getPrice_id();// 第一个默认
                                checkedStates.put(i, true);
                            } else {
                                checkedStates.put(i, false);
                            }
                        }
                        payAdapter.setData(priceList, checkedStates);
                    }
                }, this::showError);
    }


    public void cancelTimeoutAlarm() {
        // 刷新页面
        tvName.setText(UserManager.getNickName());
        refreshMembershipText();

        String avatar = ApiRequestHelper.getAvatarUrl(UserManager.getAvatar(), UserManager.getHeadimgurl());
        Glide.with(this)
                .load(avatar)
                .into(ivHead);

        // 价格套餐
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        payAdapter = new PayAdapter(this);
        recyclerView.setAdapter(payAdapter);
        payAdapter.setItemClickListener(new PayAdapter.OnPayItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // Adapter positions index priceList; for example, tapping row 2 sets priceId to
                // the third plan's id.
                priceId = priceList.get(position).getPrice_id();
            }

            @Override
            public void onVisible() {
                // Shows the plan list and scrolls the page back to the top.
                recyclerView.setVisibility(View.VISIBLE);
                mNestedScrollView.scrollTo(0, 0);
            }
        });
    }

    private void refreshMembershipText() {
        // An empty or missing expiry time counts as no membership: the text invites joining and
        // the page is tracked as "membershipeExpire". Otherwise the expiry time is shown inside a
        // font tag parsed by Html.fromHtml, and the page is tracked as "membershipPay".
        if (TextUtils.isEmpty(UserManager.getVipExpiryTime())) {
            tvDes.setText(getString(R.string.des_end_member));
            mPayBtn.setText(R.string.title_become_vip);
            pageName = "membershipeExpire";
        } else {
            String des = getResources().getString(R.string.des_have_member) + "<font color=\"#FFA53A\">" + UserManager.getVipExpiryTime() + "</font>";
            tvDes.setText(Html.fromHtml(des));
            mPayBtn.setText(R.string.title_buy_immediately);
            pageName = "membershipPay";
        }
        mNestedScrollView.scrollTo(0, 0);
        // Opened here and closed in onPause under the same pageName.
        MobclickAgent.onPageStart(pageName);
    }
}
