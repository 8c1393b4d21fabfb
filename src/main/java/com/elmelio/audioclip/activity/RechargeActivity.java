/*
 * Shows a membership purchase screen: it loads purchasable products into a horizontal list, lets
 * the user pick one product and one payment method (payType 1 for WX pay, 2 for Alipay), asks the
 * server for an order and hands that order to the matching payment SDK. The selection lives in
 * rechageList, currentPosition and payType, which the item click listener, the product-list
 * callback and toPay all read and write, while the InitPayConfig flags decide which method buttons
 * stay visible. Products whose signType is 1 are auto-renewing: they hide the WX button, switch to
 * Alipay when it is available and require the agreement checkbox. When login, H5 payment or Alipay
 * completes, getUserInfo refreshes the header and the cached user fields, and getCubeData stores a
 * remaining "cube" count in SPUtils.
 */
package com.elmelio.audioclip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.adapter.RechageProductDataAdapter;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.utils.EmptyUtils;
import com.elmelio.audioclip.utils.Config;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.SuccOrderUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "RechangeActivity";

    private TextView pay_confirm_btn;
    private ImageView ivBack;
    private TextView pay_price;
    private ViewFlipper flipper;

    private RecyclerView rechageRecView;
    /**
     * Starts as the empty list handed to the adapter. getProductDataList later points this field
     * at the server's list, and reassigning a field does not change the list the adapter was built
     * with, so the adapter is refreshed separately through updateData.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    private RechageProductDataAdapter rechageAapter;
    private LinearLayout rechage_wxpay_btn;
    private LinearLayout rechage_alipay_btn;
    private ImageView rechage_wxpay_img;
    private ImageView rechage_alipay_img;
    /**
     * Index into rechageList of the selected product, defaulting to the first one. The item click
     * listener sets it only for in-range positions, and toPay and the product-list callback read
     * it back.
     */
    private int currentPosition = 0;

    private TextView rechage_user_name;
    private TextView rechage_vip_desc;
    private ImageView rechage_user_head;
    private ImageView recharge_user_vip;

    private AppCompatCheckBox agreementBox;
    private LinearLayout pay_confirm;

    /**
     * Format template with a single %s, filled with Double.valueOf(singleAmount). A singleAmount
     * of "15" therefore shows as "15.0", while "19.9" shows unchanged.
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    private String userNameString = "开通会员服务";
    private String vipDescString = "专享服务 会员特权";
    /**
     * Filled with the days string from ResponseUtils.getExpiresDateDays(). A VIP with a "30" days
     * string sees 30 in place of %s.
     */
    private String vipDaysString = "会员到期时间还剩%s天";
    private LinearLayout autos;
    private PromptDialog promptDialog;
    private Context mcontext;
    private Activity mActivity;
    /**
     * First product returned for the "vip_yh" product code by getProduct, and null until that
     * response arrives. toPay orders this product instead of the selected one when check() passes
     * and the selected product's productType is 0.
     */
    private RechageBean rechageBean;

    /**
     * 1 selects the WX path and 2 selects Alipay. The value is copied unchanged into the order
     * request and also picks the branch in the order callback.
     */
    private int payType = 1;
    private CustomDialog customDialog;
    private TextView renewalDescription;

    /**
     * Used both as an SPUtils key in check() and as the product code requested by getProduct.
     */
    private String vip_yh = "vip_yh";
    private String vip_get = "vip_get";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        mcontext = this;
        mActivity = this;
        // Registers the WX pay component before any order can be placed, since toPay may call
        // WXPayUtil.startPay.
        WXPayUtil.registerApp(this);
        flipper = findViewById(R.id.flipper);
        // The flipper starts hidden and is then passed to SuccOrderUtils together with a query for
        // page 1 with 20 items.
        flipper.setVisibility(View.GONE);
        ReqOrderBean orderBean = new ReqOrderBean();
        orderBean.setAppId(Config.MY_APP_ID);
        orderBean.setPageIndex("1");
        orderBean.setPageSize("20");
        SuccOrderUtils.getSuccOrderList(orderBean, mcontext, flipper);
        // Runs after mcontext and promptDialog are assigned, because the Glide calls and callbacks
        // started inside initView use mcontext.
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        rechageRecView = findViewById(R.id.rechage_rec_view);
        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);
        pay_confirm_btn = findViewById(R.id.pay_confirm_btn);
        pay_price = findViewById(R.id.pay_price);
        rechage_wxpay_btn.setOnClickListener(this);
        rechage_alipay_btn.setOnClickListener(this);
        pay_confirm_btn.setOnClickListener(this);
        rechage_user_name = findViewById(R.id.rechage_user_name);
        rechage_vip_desc = findViewById(R.id.rechage_vip_desc);
        rechage_user_name.setText(userNameString);
        rechage_vip_desc.setText(vipDescString);
        rechage_user_head = findViewById(R.id.rechage_user_head);
        recharge_user_vip = findViewById(R.id.recharge_user_vip);
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rechageAapter = new RechageProductDataAdapter(this, rechageList);
        // Requests products asynchronously once the adapter exists, so the response callback
        // always has an adapter to pass updateData to.
        getProductDataList();
        rechageRecView.setLayoutManager(layoutManager);
        rechageRecView.setAdapter(rechageAapter);
        // Ignores out-of-range positions. An auto-renew product (signType 1) hides the WX button,
        // switches to Alipay only when ALI_INIT_FLAG is set, and shows the renewal notice. Any
        // other product shows the WX button again only if a WX flag is set and hides the notice,
        // without changing payType.
        rechageAapter.setOnItemClickListener(position -> {
            try {
                if (position >= 0 && position < rechageList.size()) {
                    currentPosition = position;
                    RechageBean rechageBean = rechageList.get(currentPosition);
                    updatePriceDesc(rechageBean);
                    //包月自动续费产品只走支付宝
                    if (rechageBean.getSignType() != null && rechageBean.getSignType() == 1) {
                        rechage_wxpay_btn.setVisibility(View.GONE);
                        if (InitPayConfig.ALI_INIT_FLAG) {
                            payType = 2;
                            updatePayBtnCss(2);
                        }
                        // autos and renewalDescription are only looked up near the end of
                        // initView, so this listener and the product callback depend on running
                        // after initView has returned.
                        renewalDescription.setText(String.format(renewal, Double.valueOf(rechageBean.getSingleAmount())));
                        autos.setVisibility(View.VISIBLE);
                    } else {
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            rechage_wxpay_btn.setVisibility(View.VISIBLE);
                        }
                        autos.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A logged-in user sees the cached name and avatar, with the default avatar used when the
        // cached URL is empty. A logged-out user sees the default avatar and the non-VIP badge.
        if (ResponseUtils.isLogin()) {
            rechage_user_name.setText(ResponseUtils.getUserName());
            if (StringUtils.isEmpty(ResponseUtils.getUserAvatar())) {
                Glide.with(this).load(R.mipmap.default_avatar).fitCenter().into(rechage_user_head);
            } else {
                Glide.with(this)
                        .load(ResponseUtils.getUserAvatar())
                        .fitCenter()
                        .into(rechage_user_head);
            }
            // Only VIPs get the days-remaining text and the vip_s badge here. A logged-in non-VIP
            // keeps vipDescString until getUserInfo sets the badge.
            if (ResponseUtils.isVipUser()) {
                rechage_vip_desc.setText(String.format(vipDaysString, ResponseUtils.getExpiresDateDays()));
                Glide.with(mcontext)
                        .load(R.mipmap.vip_s).into(recharge_user_vip);
            }
        } else {
            Glide.with(this).load(R.mipmap.default_avatar).fitCenter().into(rechage_user_head);
            Glide.with(mcontext)
                    .load(R.mipmap.vip_n).into(recharge_user_vip);
        }
        //如果没有初始化成功不显示
        if (!InitPayConfig.WX_INIT_FLAG && !InitPayConfig.WX_H5_INIT_FLAG) {
            rechage_wxpay_btn.setVisibility(View.GONE);
            if (InitPayConfig.ALI_INIT_FLAG) {
                payType = 2;
                updatePayBtnCss(2);
            }
        }
        // The reverse fallback: without Alipay, WX is selected if either WX flag is set. If no
        // flag is set at all, both buttons are hidden and payType keeps its default of 1.
        if (!InitPayConfig.ALI_INIT_FLAG) {
            rechage_alipay_btn.setVisibility(View.GONE);
            if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                payType = 1;
                updatePayBtnCss(1);
            }
        }

        //查询订阅数据
        getProduct();
        agreementBox = findViewById(R.id.box);
        autos = findViewById(R.id.autos);
        renewalDescription = findViewById(R.id.renewalDescription);
        // The privacy and agreement links both open CommentActivity and differ only in their title
        // and keyword extras.
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class).putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url"));
            }
        });
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class).putExtra("title", "用户协议").putExtra("keyword", "app.protocol.url"));
            }
        });
        findViewById(R.id.to_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, AutoActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two method buttons update the icons and payType together. The confirm button passes
        // whatever payType is current at that moment to toPay.
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.pay_confirm_btn:
                toPay(payType);
                break;
            case R.id.rechage_wxpay_btn:
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn:
                updatePayBtnCss(2);
                payType = 2;
                break;
        }
    }

    private boolean check() {
        // Returns true only when vip_yh (default true) and vip_get (default false) are both true.
        // With nothing stored, this evaluates to true and false, which gives false.
        boolean c = SPUtils.getInstance().getBoolean(vip_yh, true);
        if (c) {
            return SPUtils.getInstance().getBoolean(vip_get, false);
        } else {
            return false;
        }
    }

    /**
     * Fills the rechageBean field from the "vip_yh" product list. A non-"0" code, empty data or a
     * network error leaves the field unchanged, and errors are only logged.
     */
    private void getProduct() {
        try {
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setAppId(Config.MY_APP_ID);
            reqRechageBean.setProductCode(vip_yh);
            reqRechageBean.setToken(ResponseUtils.getUserToken());
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String body = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "h返回:" + body);
                    Gson gson = new Gson();
                    // Unlike the other callbacks, this one parses the body without
                    // ResponseUtils.isSuccess and checks the code against "0" itself.
                    RespRechageBean rechageBeans = gson.fromJson(body, RespRechageBean.class);
                    if (rechageBeans != null) {
                        if ("0".equals(rechageBeans.getCode())) {
                            if (rechageBeans.getData() != null && rechageBeans.getData().size() > 0) {
                                rechageBean = rechageBeans.getData().get(0);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }


    @Override
    public void onBackPressed() {

        // When the pay flag is on, ResponseUtils.isVipUser() is called and its return value is not
        // used. The screen then closes with the same transition as the back icon.
        if (InitAdConfig.isOpenPayFlag()) {
            ResponseUtils.isVipUser();
        }

        supportFinishAfterTransition();
    }

    /**
     * Changes only the two icons (select_s for selected, select_s1 for unselected), so callers
     * must set payType themselves. Any value other than 2, not just 1, shows WX as selected.
     */
    private void updatePayBtnCss(int payType) {
        Integer unselectedIcon = R.mipmap.select_s1;
        Integer selectedIcon = R.mipmap.select_s;
        if (payType == 1) {
            Glide.with(this).load(selectedIcon).into(rechage_wxpay_img);
            Glide.with(this).load(unselectedIcon).into(rechage_alipay_img);
        } else if (payType == 2) {
            Glide.with(this).load(selectedIcon).into(rechage_alipay_img);
            Glide.with(this).load(unselectedIcon).into(rechage_wxpay_img);
        } else {
            Glide.with(this).load(selectedIcon).into(rechage_wxpay_img);
            Glide.with(this).load(unselectedIcon).into(rechage_alipay_img);
        }
    }

    /**
     * Requests the product list for useType "0" and product code "comment". On success it replaces
     * the list, shows the first product's price, refreshes the adapter and reapplies the
     * payment-method rules for the current selection.
     */
    public void getProductDataList() {
        try {
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setUseType("0");
            reqRechageBean.setAppId(Config.MY_APP_ID);
            reqRechageBean.setProductCode("comment");
            reqRechageBean.setToken(ResponseUtils.getUserToken());
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    String realResp = ResponseBaseUtils.getRealResponse(response);
                    // Nothing on screen changes unless ResponseUtils.isSuccess accepts the
                    // unwrapped body, so a failed request leaves an empty list and no price.
                    if (ResponseUtils.isSuccess(realResp)) {
                        Gson gson = new Gson();
                        RespRechageBean rechageBeans = gson.fromJson(realResp, RespRechageBean.class);
                        if (rechageBeans.getData() != null && rechageBeans.getData().size() > 0) {
                            rechageList = rechageBeans.getData();
                            RechageBean bean = rechageList.get(0);
                            updatePriceDesc(bean);
                            rechageAapter.updateData(rechageBeans.getData());
                            //如果包月产品靠在第一个就默认
                            if (rechageBeans.getData().get(0).getSignType() != null && rechageBeans.getData().get(0).getSignType() == 1) {
                                rechage_wxpay_btn.setVisibility(View.GONE);
                                if (InitPayConfig.ALI_INIT_FLAG) {
                                    payType = 2;
                                    updatePayBtnCss(2);
                                }
                            }
                            //当前选中的是包月自动续费产品时只走支付宝
                            RechageBean rechageBean = rechageList.get(currentPosition);
                            if (rechageBean.getSignType() != null && rechageBean.getSignType() == 1) {
                                rechage_wxpay_btn.setVisibility(View.GONE);
                                rechage_wxpay_img.setImageResource(R.mipmap.select_s1);
                                if (InitPayConfig.ALI_INIT_FLAG) {
                                    payType = 2;
                                    rechage_alipay_btn.setVisibility(View.VISIBLE);
                                    rechage_alipay_img.setImageResource(R.mipmap.select_s);
                                }
                                renewalDescription.setText(String.format(renewal, Double.valueOf(rechageBean.getSingleAmount())));
                                autos.setVisibility(View.VISIBLE);
                            } else {
                                if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                    rechage_wxpay_btn.setVisibility(View.VISIBLE);
                                    rechage_wxpay_img.setImageResource(R.mipmap.select_s);
                                    payType = 1;
                                    rechage_alipay_img.setImageResource(R.mipmap.select_s1);
                                }
                                autos.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } catch (
                Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    private void updatePriceDesc(RechageBean bean) {
        // Shows only the sale price in the form ¥(x), so a salePrice of "9.9" appears as ¥(9.9).
        pay_price.setText("¥(" + bean.getSalePrice() + ")");
        BigDecimal bg1 = new BigDecimal(bean.getPrice()).subtract(new BigDecimal(bean.getSalePrice()));
        double r = bg1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //付款

    private void toPay(int payType) {
        try {
            RechageBean rechageBean = rechageList.get(currentPosition);
            // For auto-renew products the agreement box must be checked, and this is tested before
            // the login check, so unchecked users get a toast and are not sent to log in.
            if (rechageBean.getSignType() == 1) {
                if (!agreementBox.isChecked()) {
                    Toast.makeText(this, "请勾选相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // A user who is not logged in is sent to authLogin, and no order is requested.
            if (ResponseUtils.isLogin()) {
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }
                //开始生成订单
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {

                    // When check() is true and the selected product has productType 0, the order
                    // uses the "vip_yh" product from getProduct in place of the selected one.
                    if (check() && rechageBean.getProductType() == 0) {
                        rechageBean = this.rechageBean;
                    }
                    ReqOrderBean req = new ReqOrderBean();
                    req.setPayType(payType);
                    req.setProductId(rechageBean.getProductId());
                    req.setAppId(Config.MY_APP_ID);
                    req.setToken(ResponseUtils.getUserToken());
                    // The channel comes from SPUtils under Config.APP_CHANNEL_NO, falling back to
                    // a fixed default string.
                    req.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
                    // rechageBean may be reassigned above, so it is not effectively final. An
                    // anonymous class can only capture final or effectively final locals, which is
                    // why this copy is made.
                    RechageBean finalRechageBean = rechageBean;
                    RequestGetOrderInfo.getData(req, new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String realResp = ResponseBaseUtils.getRealResponse(response);
                            Log.d(TAG, "getPrepayId success=====" + realResp);
                            // An empty response shows the generic retry popup. Otherwise the body
                            // is first parsed as RespCommon to read the code, and only a "0" code
                            // is parsed again as the full RespOrderBean.
                            if (EmptyUtils.isNotEmpty(realResp)) {
                                Gson gson = new Gson();
                                RespCommon common = gson.fromJson(realResp, RespCommon.class);
                                if (common != null && "0".equals(common.getCode())) {
                                    RespOrderBean orderBean = gson.fromJson(realResp, RespOrderBean.class);
                                    if (payType == 1) {
                                        // A non-blank mwebUrl opens the H5 pay page with request
                                        // code 2184, which onActivityResult matches. Otherwise the
                                        // order goes to the native WX SDK with the product chosen
                                        // above.
                                        if (!StringUtils.isTrimEmpty(orderBean.getData().getMwebUrl())) {
                                            //H5支付
                                            Intent intent = new Intent(mActivity, PayWebBaseActivity.class);
                                            intent.putExtra("appId", Config.MY_APP_ID);
                                            intent.putExtra("title", "正在支付...");
                                            intent.putExtra("url", orderBean.getData().getMwebUrl());
                                            intent.putExtra("outTradeNo", orderBean.getData().getOutTradeNo());
                                            intent.putExtra("domain", orderBean.getData().getPayDomain());
                                            //设置返回调用方
                                            intent.putExtra("requestCode", 2184);
                                            intent.putExtra("resultKey", "resultKey");
                                            startActivityForResult(intent, 2184);
                                        } else {
                                            WXPayUtil.startPay(orderBean, finalRechageBean);
                                        }
                                        // Runs right after the payment is launched, before any
                                        // payment result is known.
                                        getUserInfo();
                                    } else if (payType == 2) {
                                        // On success, the order is reported with its prepayid, the
                                        // login is updated, a popup is shown and the user info is
                                        // reloaded. On error, only a failure popup is shown.
                                        AlipayUtils pay = new AlipayUtils(RechargeActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object o) {
                                                //支付成功回调
                                                AlipayUtils.notifyOrder(orderBean.getData().getPrepayid());
                                                ResponseUtils.updateLogin();
                                                new XPopup.Builder(mcontext)
                                                        .asConfirm("提示", "支付成功", "",
                                                                "确定", new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                    }
                                                                }, new OnCancelListener() {
                                                                    @Override
                                                                    public void onCancel() {
                                                                    }
                                                                }, false)
                                                        .show();
                                                getUserInfo();
                                            }

                                            @Override
                                            public void error(Object o) {
                                                new XPopup.Builder(mcontext)
                                                        .asConfirm("提示", "支付失败", "",
                                                                "确定", new OnConfirmListener() {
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
                                        });
                                        // Starts the Alipay flow after its listener is in place,
                                        // passing the same product that was used to create the
                                        // order.
                                        pay.startPay(orderBean, finalRechageBean);
                                    }
                                } else {
                                    // Shows the server's message. Concatenating with "" turns a
                                    // null message into the text "null" instead of throwing.
                                    new XPopup.Builder(mcontext)
                                            .asConfirm("提示", "" + common.getMsg(), "",
                                                    "确定", new OnConfirmListener() {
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
                            } else {
                                new XPopup.Builder(mcontext)
                                        .asConfirm("提示", "支付异常,请稍微重试", "",
                                                "确定", new OnConfirmListener() {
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
                        }
                    });
                }
            } else {
                authLogin();
            }
        } catch (Exception e) {
            // Any exception thrown while preparing the order, for example from reading the
            // selected product, is reported through promptDialog as a generic failure.
            e.printStackTrace();
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /*************************统一快捷登录功能********************************/
    public void authLogin() {
        // Opens the shared login screen with request code 2457, which onActivityResult matches.
        // The login result is expected back under the "resultKey" extra.
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", Config.MY_APP_ID);
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.0.7");
        intent.putExtra("channelNo", SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    /**
     * 统一处理ActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 友盟分享的回调
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // A non-empty resultKey from the login screen is stored as the user token before the
        // refreshes, so both requests carry the new token.
        if (requestCode == 2457 && data != null) {
            //自定义登录回传的数据
            try {
                String resultKey = data.getStringExtra("resultKey");
                //不为空表示成功
                if (!StringUtils.isEmpty(resultKey)) {
                    //刷新数据
                    ResponseUtils.setUserToken(resultKey);
                    getUserInfo();
                    getCubeData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The 2184 branch and the else branch run the same two refreshes. As a result, every
        // returning result reaches getUserInfo and getCubeData here, including a login result
        // already refreshed above.
        if (requestCode == 2184 && data != null) {
            try {
                getUserInfo();
                getCubeData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                getUserInfo();
                getCubeData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void getUserInfo() {
        try {
            // Does nothing when logged out. A successful reply updates the header and the
            // ResponseUtils cache, and any unsuccessful reply calls loginOut.
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId(Config.MY_APP_ID);
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure keeps the login; only the server's refusal below
                        // ends it.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "getUserInfo resp:" + response);
                        String realResp = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResp)) {
                            Gson gson = new Gson();
                            RespUserInfoBean userInfoBean = gson.fromJson(realResp, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = userInfoBean.getData();
                            rechage_user_name.setText(userInfo.getUserName());
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            if (StringUtils.isEmpty(userInfo.getAvatar())) {
                                Glide.with(mcontext).load(R.mipmap.default_avatar).fitCenter()
                                        .into(rechage_user_head);
                            } else {
                                Glide.with(mcontext)
                                        .load(userInfo.getAvatar())
                                        .fitCenter().into(rechage_user_head);
                            }
                            //1:普通vip
                            if ("1".equals(userInfo.getUserType())) {
                                String vipDays = ResponseUtils.getExpiresDateDays();
                                Log.e(TAG, "会员时长" + vipDays);
                                if (Integer.parseInt(vipDays) >= 3650) {
                                    rechage_vip_desc.setText("尊敬的永久会员");
                                } else {
                                    rechage_vip_desc.setText(String.format(vipDaysString, vipDays));
                                }

                                Glide.with(mcontext)
                                        .load(R.mipmap.vip_s).into(recharge_user_vip);
                            } else {
                                rechage_vip_desc.setText(vipDescString);
                                Glide.with(mcontext)
                                        .load(R.mipmap.vip_n).into(recharge_user_vip);
                            }
                        } else {
                            ResponseUtils.loginOut();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume ---");
        super.onResume();
        // Runs after onCreate and after onActivityResult, so returning from login or payment can
        // trigger another getUserInfo here. Logged-out users get the login prompt and the default
        // images.
        if (ResponseUtils.isLogin()) {
            getUserInfo();
        } else {
            if (rechage_user_name != null && rechage_user_head != null && recharge_user_vip != null) {
                rechage_user_name.setText("请登录账号");
                Glide.with(this).load(R.mipmap.default_avatar).fitCenter().into(rechage_user_head);
                Glide.with(mcontext).load(R.mipmap.vip_n).into(recharge_user_vip);
            }
        }
    }

    /**
     * Requests the "cube" function record and stores the remaining count as maxNum minus useNum,
     * so 10 and 3 store 7, together with the record id. Any unsuccessful reply stores 0 for both
     * keys.
     */
    private void getCubeData() {
        try {
            ReqUserFuction req = new ReqUserFuction();
            req.setAppId(Config.MY_APP_ID);
            req.setToken(ResponseUtils.getUserToken());
            req.setProductCode("cube");
            RequestUserFuction.getUserFunction(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String real = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(real)) {
                        RespReqUserFuctionBean bean = new Gson().fromJson(real, RespReqUserFuctionBean.class);
                        long cube = bean.getData().getMaxNum() - bean.getData().getUseNum();
                        long funcId = bean.getData().getId();
                        SPUtils.getInstance().put("cube", cube);
                        SPUtils.getInstance().put("funcId", funcId);
                    } else {
                        SPUtils.getInstance().put("cube", 0);
                        SPUtils.getInstance().put("funcId", 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
