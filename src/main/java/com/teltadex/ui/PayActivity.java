/*
 * Shows a payment-method screen and, when the user taps the second payment row, asks the backend
 * for app payment parameters and hands them to the `IWXAPI` SDK. `onCreate` reads `goodId` and
 * `orderNo` from the launching intent and wires the three clickable rows to `onClick`.
 * `requestWxPay` serialises a request object to JSON, posts it with the stored login token and
 * parses the reply on the scheduler chosen by `RxSchedulers`. A reply with code "1" and a full
 * `response` object becomes a `PayReq`. Other codes show the server's message as a toast.
 */
package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalmeTra.network.request.RequestGetWxAppPayInfo;
import com.common.BaseActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import display.ErrorLogger;
import display.StringUtil;

import log.LogHelper;

import observer.ResponseObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

/**
 * Registers itself with `MainApplication` for the activity's lifetime and acts as the click
 * listener for its own rows.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener{
    // 返回键
    public RelativeLayout backLayout;
    // 支付宝支付
    public LinearLayout alipayLayout;
    // 微信支付
    public LinearLayout wechatPayLayout;
    /**
     * Set to the activity in `onCreate`. The network callback later needs it to create the SDK api
     * object.
     */
    public Context context;
    // 商品id
    public String goodId = "";
    // 订单号
    public String orderNo = "";
    // 微信 api
    public IWXAPI wxApi;


    /**
     * Must run after `onCreate` has read the intent extras. The call returns at once; the outcome
     * arrives through the observer callbacks below.
     */
    public final void requestWxPay() {
        RequestGetWxAppPayInfo requestGetWxAppPayInfo = new RequestGetWxAppPayInfo();
        // getStringExtra returns null when the extra is absent, so goodId goes through
        // StringUtil.toInt, which reads null as 0. orderNo is passed unchanged and may be null.
        requestGetWxAppPayInfo.setGoodId(StringUtil.toInt(goodId));
        requestGetWxAppPayInfo.setOrderNo(orderNo);
        requestGetWxAppPayInfo.setPayType(1);

        final String json = JsonUtil.toJson(requestGetWxAppPayInfo);
        final RequestBody body =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The token is read from the "login" preferences under key "token". If the user never
        // logged in, whatever `SharedPrefsUtil.getString` returns for a missing key is sent.
        ApiClient.getService().getWxAppPayInfo(SharedPrefsUtil.getString(MainApplication.instance,"login","token"), body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void handleResponse(JsonObject t) {
                        try {
                            JSONObject rootJson = new JSONObject(t.toString());
                            // `isNull` is true both for a missing key and for a JSON null, so
                            // either case skips all handling silently.
                            if(!rootJson.isNull("code")){
                                String returnCode = rootJson.getString("code");
                                // `getString` coerces a numeric code to text, so both 1 and "1" in
                                // the reply take the success branch.
                                if ("1".equals(returnCode)) {
                                    if(!rootJson.isNull("response")) {
                                        JSONObject response = rootJson.getJSONObject("response");
                                        if(!response.isNull("appId")){
                                            String appId = response.getString("appId");
                                            // The api object is created and registered with the
                                            // appId returned by the server, not with a value built
                                            // into the app.
                                            wxApi = WXAPIFactory.createWXAPI(context, appId);
                                            wxApi.registerApp(appId);

                                            // 响应不包含 retcode 属性时发起支付
                                            if(!response.has("retcode")) {
                                                // Each of these `getString` calls throws
                                                // `JSONException` if its key is absent. The catch
                                                // below then logs the failure and no request is
                                                // sent.
                                                PayReq req = new PayReq();
                                                req.appId = response.getString("appId");
                                                req.partnerId = response.getString("partnerId");
                                                req.prepayId = response.getString("prepayId");
                                                req.nonceStr = response.getString("nonceStr");
                                                req.timeStamp = response.getString("timestamp");

                                                // When the server omits `packageData` or sends null,
                                                // a fixed package value is used instead.
                                                if(!response.isNull("packageData")) {
                                                    req.packageValue = response.getString("packageData");
                                                }else{
                                                    req.packageValue = "Sign=WXPay";
                                                }

                                                req.sign = response.getString("paySign");
                                                wxApi.sendReq(req);
                                            }else{
                                                // Reached whenever `retcode` is present, even as
                                                // null. If `retmsg` is then missing, `getString`
                                                // throws and the catch logs a parse failure instead.
                                                Log.d("PAY_GET", "返回错误"+response.getString("retmsg"));
                                            }


                                        }
                                    }
                                }else{
                                    if(!rootJson.isNull("message")){
                                        String message = rootJson.getString("message");
                                        showToast(message);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply only produces log output; the user sees nothing.
                            e.printStackTrace();
                            LogHelper.log("catch:解析Json失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures are only logged, so a failed tap leaves the
                        // screen unchanged.
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The observer hands over Object, and this cast assumes the service emits
                        // JsonObject.
                        handleResponse((JsonObject) o);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        MainApplication.addActivity(this);

        context = this;
        Intent intent = getIntent();
        // Either extra may be absent, which leaves the field null.
        goodId = intent.getStringExtra("goodId");
        orderNo = intent.getStringExtra("orderNo");

        backLayout = (RelativeLayout) findViewById(R.id.rl_left_arrow);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_alipay);
        wechatPayLayout = (LinearLayout) findViewById(R.id.ll_wechatpay);


// 添加选择条目点击事件
        backLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatPayLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back row and the payment row have cases; clicks on any other view id fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.rl_left_arrow:
                finish();
                break;
            case R.id.ll_wechatpay:
                requestWxPay();
                break;
        }
    }

}
