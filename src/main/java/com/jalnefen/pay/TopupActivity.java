/*
 * Online top-up screen: it shows the username and balance passed in the Intent and checks the
 * entered amount. It then hides the form and loads a payment page built from Urls.Webpaypost_URL
 * inside an in-page WebView with JavaScript enabled.
 */
package com.jalnefen.pay;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Urls;
import com.jalnefen.tool.CommonTools;

/*
 * 在线充值
 * */
@SuppressLint("SetJavaScriptEnabled")
public class TopupActivity extends BaseActivity implements View.OnClickListener {
    private String username, usermoney;
    private EditText edit_amount;
    private View topuplayout;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        // Both come from extras set by the launching screen; a missing extra shows as "null" in
        // the labels through string concatenation.
        username = getIntent().getStringExtra("username");
        usermoney = getIntent().getStringExtra("usermoney");
        initControl();
    }

    private void initControl() {
        SetText("在线充值");
        BackFinsh();
        ((TextView) findViewById(R.id.topup_username)).setText("账号:" + username);
        ((TextView) findViewById(R.id.topup_money)).setText("余额:" + usermoney);
        edit_amount = (EditText) findViewById(R.id.topup_amount);
        topuplayout = findViewById(R.id.topup_layout);
        webview = (WebView) findViewById(R.id.topup_webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        findViewById(R.id.btn_topup).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_topup:
                String amount = edit_amount.getText().toString().trim();
                if (amount.equals("")) {
                    CommonTools.showShortToast(this, "请输入充值金额");
                    return;
                }
                double money;
                // Unparsable text becomes 0, so it falls into the same rejection as zero or
                // negative amounts, e.g. "abc" and "-5" are refused while "12.5" passes.
                try {
                    money = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    CommonTools.showShortToast(this, "充值金额必须大于0");
                    return;
                }
                // The trimmed text, not the parsed number, is sent, so "12.50" goes out as typed;
                // the Uri builder encodes both query values.
                String url = Uri.parse(Urls.Webpaypost_URL).buildUpon()
                        .appendQueryParameter("username", username)
                        .appendQueryParameter("amount", amount)
                        .build().toString();
                // Swapping visibility replaces the form with the payment page; nothing here shows
                // the form again.
                topuplayout.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                webview.loadUrl(url);
                break;
            default:
                break;
        }
    }
}
