/*
 * Sells three membership tiers (gold, platinum, diamond) through Alipay and confirms each payment
 * with the app's server. Tapping a tier row moves a single check mark and records the choice in
 * current_check, and the pay button passes that tier's product id, amount, subject and coin count
 * to payV2. payV2 needs a stored user and a network connection. It posts the order parameters to
 * the server, builds the order string from the signature the server returns, and runs the Alipay
 * PayTask on a background thread. The result goes back to mHandler on the main thread, which calls
 * getPayResultFromServer when the status means success. Colors switch between day and night
 * through the Colorful instance built at creation.
 */
package com.lorrono.baozoudaily.unit.membership;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.HttpError;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.common.AbstractActivity;
import com.lorrono.baozoudaily.unit.membership.util.OrderInfoUtil2_0;
import com.lorrono.baozoudaily.unit.user.LoginActivity;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.HttpUtil;
import com.lorrono.baozoudaily.utils.NetworkUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.lorrono.baozoudaily.utils.UserManager;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.custom.android.widget.colorful.Colorful;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员页面
 *
 */
public class MemberShipActivity extends AbstractActivity implements View.OnClickListener {

    public static final String TAG = MemberShipActivity.class.getSimpleName();

    /**
     * 支付宝支付业务：入参app_id
     */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    private Toolbar mToolBar;

    private RelativeLayout membership_gold_item_layout;
    private RelativeLayout membership_platinum_item_layout;
    private RelativeLayout membership_diamond_item_layout;

    private ImageView membership_gold_check_image;
    private ImageView membership_platinum_check_image;
    private ImageView membership_diamond_check_image;

    private Button pay_button;

    /**
     * The three tier codes are compared only against current_check. The selection starts at
     * platinum, so pressing pay without tapping any row charges the platinum tier.
     */
    private int GOLD_CHECK = 0;
    private int PLATINUM_CHECK = 1;
    private int DIAMOND_CHECK = 2;
    private int current_check = PLATINUM_CHECK;

    private String toolbarTitle;

    private Colorful mColorful;

    /**
     * This value is used as Message.what so the handler can tell the payment result from other
     * messages. The payment thread sets it and handleMessage matches it.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The Handler is created when the activity is constructed, so it uses the main thread's
     * looper. Messages from the payment thread are therefore handled on the main thread, where
     * Toasts and the follow-up request are started.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the Map returned by PayTask.payV2 in the payment runnable,
                    // which is why this cast matches.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MemberShipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // These bundle keys must match the ones written in the payment runnable.
                        // They carry the order's trade number and the tier's coin count, for
                        // example "200" for platinum.
                        String tradeNo = msg.getData().getString("out_trade_no");
                        String salary = msg.getData().getString("salary");
                        // The confirm request is sent with a fixed TRADE_SUCCESS status, and only
                        // from this branch.
                        getPayResultFromServer(tradeNo, salary, "TRADE_SUCCESS");
                    } else {
                        // Every other status, including a cancelled payment, shows a failure toast
                        // and does not contact the server.
                        Toast.makeText(MemberShipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);

        // The title must be set before setupActionBar, because that method reads toolbarTitle.
        toolbarTitle = "会员";
        setupActionBar();
        setUpColorful();
        initView();
    }

    @Override
    public boolean onThemeChanged(boolean isNightTheme) {
        // Switches the Colorful theme and returns the same flag it received.
        if (isNightTheme) {
            mColorful.setTheme(R.style.Night_DarkTheme);
        } else {
            mColorful.setTheme(R.style.Day_LightTheme);
        }
        return isNightTheme;
    }

    private void initView() {
        membership_gold_item_layout = (RelativeLayout)findViewById(R.id.membership_gold_item_layout);
        membership_platinum_item_layout = (RelativeLayout)findViewById(R.id.membership_platinum_item_layout);
        membership_diamond_item_layout = (RelativeLayout)findViewById(R.id.membership_diamond_item_layout);

        membership_gold_check_image = (ImageView) findViewById(R.id.membership_gold_check_image);
        membership_platinum_check_image = (ImageView) findViewById(R.id.membership_platinum_check_image);
        membership_diamond_check_image = (ImageView) findViewById(R.id.membership_diamond_check_image);

        pay_button = (Button) findViewById(R.id.pay_button);

        // Every row and the pay button share this activity as their listener, so onClick tells
        // them apart by view id.
        membership_gold_item_layout.setOnClickListener(this);
        membership_platinum_item_layout.setOnClickListener(this);
        membership_diamond_item_layout.setOnClickListener(this);
        pay_button.setOnClickListener(this);
    }

    private void setupActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar view, the title, back icon and back handling are skipped.
        if (mToolBar != null) {
            mToolBar.setTitle(toolbarTitle);
            setSupportActionBar(mToolBar);
            mToolBar.setNavigationIcon(R.mipmap.btn_acctionbar_back);
            mToolBar.setTitleTextColor(Color.WHITE);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 设置夜间模式
     */
    private void setUpColorful() {
        // Each entry links a view id to a theme attribute, so a later setTheme call recolors
        // exactly these views.
        mColorful = new Colorful.Builder(this)
                .backgroundColor(R.id.action_bar_root, R.attr.common_actionbar) // Set toolbar theme
                .backgroundColor(R.id.membership_item_bg,R.attr.main_bg) // Set background
                .backgroundColor(R.id.membership_first_line, R.attr.root_activity_bg) // Set background
                .backgroundColor(R.id.membership_second_line, R.attr.root_activity_bg) // Set background
                .backgroundColor(R.id.membership_third_line, R.attr.root_activity_bg) // Set background
                .textColor(R.id.membership_gold_text, R.attr.item_title_text_color)
                .textColor(R.id.membership_gold_des, R.attr.item_des_text_color)
                .textColor(R.id.membership_platinum_text, R.attr.item_title_text_color)
                .textColor(R.id.membership_platinum_des, R.attr.item_des_text_color)
                .textColor(R.id.membership_diamond_text, R.attr.item_title_text_color)
                .textColor(R.id.membership_diamond_des, R.attr.item_des_text_color)
                .create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.membership_gold_item_layout:
                // The guard skips the redraw when the tapped tier is already chosen. Otherwise all
                // three marks are cleared and one is set, so exactly one tier shows as checked.
                if (current_check != GOLD_CHECK) {
                    changeMembershipCheckImageUncheck();
                    changeMembershipCheckImageCheck(membership_gold_check_image);
                    current_check = GOLD_CHECK;
                }
                break;
            case R.id.membership_platinum_item_layout:
                if (current_check != PLATINUM_CHECK) {
                    changeMembershipCheckImageUncheck();
                    changeMembershipCheckImageCheck(membership_platinum_check_image);
                    current_check = PLATINUM_CHECK;
                }
                break;
            case R.id.membership_diamond_item_layout:
                if (current_check != DIAMOND_CHECK) {
                    changeMembershipCheckImageUncheck();
                    changeMembershipCheckImageCheck(membership_diamond_check_image);
                    current_check = DIAMOND_CHECK;
                }
                break;
            case R.id.pay_button:
                // Each tier sends product id, total amount, subject, body and coin count. For
                // example, diamond charges "30" and credits "300" coins.
                if (current_check == GOLD_CHECK) {
                    payV2("1", "10", "黄金会员", "黄金会员", "100");
                } else if (current_check == PLATINUM_CHECK) {
                    payV2("2", "20", "铂金会员", "铂金会员", "200");
                } else if (current_check == DIAMOND_CHECK) {
                    payV2("3", "30", "钻石会员", "钻石会员", "300");
                }
                break;
        }
    }

    /**
     * Resets all three marks, so the caller then only has to check one of them.
     */
    private void changeMembershipCheckImageUncheck() {
        membership_gold_check_image.setImageResource(R.mipmap.membership_uncheck);
        membership_platinum_check_image.setImageResource(R.mipmap.membership_uncheck);
        membership_diamond_check_image.setImageResource(R.mipmap.membership_uncheck);
    }
    private void changeMembershipCheckImageCheck(ImageView imageView) {
        imageView.setImageResource(R.mipmap.membership_check);
    }

    /**
     * 支付宝支付业务
     */
    public void payV2(String productId,String totalAmount,String subject,String body,final String coinCount) {
        // With no stored user, the login screen opens and no order is made, so the user has to
        // press pay again after logging in.
        final UserBean userBean = UserManager.getInstance(this).loadUser();
        if (userBean == null) {
            startActivity(new Intent(this,LoginActivity.class));
        } else {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.toast(this, "请检查网络连接后再试...");
                return;
            }

            // The timestamp is taken from the device clock, in local time, in the yyyy-MM-dd
            // HH:mm:ss form.
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTimeFormat = formatter.format(date);

            // One trade number is made per payment attempt. It is placed in biz_content and also
            // captured by the runnable, so the later confirm request names the same order.
            final String outTradeNo = OrderInfoUtil2_0.getOutTradeNo();
            final Map<String, String> map = new HashMap<>();
            map.put("app_id", APPID);
            // biz_content is a JSON text built by concatenation. It holds the product id, the
            // amount, the subject and body, the trade number and a 30-minute timeout.
            map.put("biz_content", "{\"product_id\":\"" + productId + "\",\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"" + totalAmount + "\",\"subject\":\"" + subject + "\",\"body\":\"" + body + "\",\"out_trade_no\":\"" + outTradeNo + "\"}");
            map.put("charset","utf-8");
            map.put("format","JSON");
            map.put("method", "alipay.trade.app.pay");
            map.put("notify_url", "http://api.memberpay.example/app_html/alipay/notify_return");
            map.put("sign_type", "RSA");
            map.put("timestamp", currentTimeFormat);
            map.put("version", "1.0");
            // The access token and user id go only to the server in the POST. They are taken out
            // of the map before the order string is built.
            map.put("access_token", "" + userBean.getAccess_token());
            map.put("user_id", "" + userBean.getUser_id());

            HttpUtil.doPost("http://api.memberpay.example/api/v1/alipay/charge", ApiManager.creatGlobleUserHeader(MemberShipActivity.this), map, new HttpUtil.DataCallBack() {
                @Override
                public void onSuccess(String obj) {
                    try {
                        // An empty reply ends the flow silently, and Alipay is never opened.
                        if (obj == null || "".equals(obj)) {
                            return;
                        }
                        // The map is shared with the POST body. After these removals it holds only
                        // the Alipay request parameters.
                        map.remove("access_token");
                        map.remove("user_id");

                        List<String> keys = new ArrayList<>(map.keySet());
                        Collections.sort(keys);

                        StringBuilder authInfo = new StringBuilder();
                        for (int i = 0; i < keys.size() - 1; i++) {
                            String key = keys.get(i);
                            String value = map.get(key);
                            authInfo.append(buildKeyValue(key, value, false));
                            authInfo.append("&");
                        }

                        String tailKey = keys.get(keys.size() - 1);
                        String tailValue = map.get(tailKey);
                        authInfo.append(buildKeyValue(tailKey, tailValue, false));

                        //获取服务端返回的签名,进行转码
                        JSONObject jsonObject = new JSONObject(obj);
                        // If the reply has no "sign" field, getString throws. The outer catch then
                        // swallows it, and no payment starts.
                        String sign = jsonObject.getString("sign");
                        String utf_sign = "";
                        try {
                            // The signature is URL-encoded because it can contain characters such
                            // as + / = that carry meaning in a query string. If the encoding
                            // fails, utf_sign stays empty.
                            utf_sign = URLEncoder.encode(sign, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        /**
                         * 完整的符合支付宝参数规范的订单信息
                         */
                        final String payInfo = OrderInfoUtil2_0.buildOrderParam(map) + "&sign=" + utf_sign;

                        Runnable payRunnable = new Runnable() {
                            @SuppressWarnings("unused")
                            @Override
                            public void run() {
                                // PayTask.payV2 blocks until the Alipay flow finishes, which is
                                // why it runs on a separate thread rather than in this callback.
                                // The true argument asks the SDK to show its loading view.
                                PayTask alipay = new PayTask(MemberShipActivity.this);
                                Map<String, String> result = alipay.payV2(payInfo, true);
                                MLog.i("支付结果 " + result.toString());

                                Bundle bundle = new Bundle();
                                bundle.putString("out_trade_no",outTradeNo);
                                bundle.putString("salary", coinCount);
                                // The Message carries the raw result map in obj and the trade
                                // number and coin count in its data bundle, as handleMessage
                                // expects.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 在后台线程中调起支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(HttpError httpError) {
                }
            });
        }
    }

    /**
     * 支付成功后，从服务器获取是否支付成功的结果
     * @param tradeNo
     */
    final void getPayResultFromServer(final String tradeNo,final String salary,String trade_status) {
        // The confirm URL is built by plain concatenation. tradeNo comes from OrderInfoUtil2_0 and
        // salary from the fixed tier values.
        String url = "http://api.memberpay.example/api/v1/alipay/confirm?out_trade_no="+tradeNo+"&salary="+salary+"&trade_status="+trade_status;
        HttpUtil.doGet(url, new HttpUtil.DataCallBack() {
            @Override
            public void onSuccess(String obj) {
                MLog.i( "result = " + obj);
                // The coin toast is shown for any successful HTTP reply, whatever the body says.
                Toast.makeText(MemberShipActivity.this,"金币+"+salary+", 请前往个人中心查看",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(HttpError httpError) {
            }
        });
    }

    /**
     * 构造authInfo 信息
     */
    final String buildKeyValue(String key, String value, boolean isEncode) {
        // Builds "key=value", for example "charset=utf-8". With isEncode set, the value is
        // URL-encoded first, and if that encoding fails the raw value is used.
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

}
