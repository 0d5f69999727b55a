/*
 * Shows the about-us screen: three info labels are drawn in bold and two phone labels are
 * underlined and made clickable. Tapping either phone label reads the number shown in it and hands
 * that number to the system dialer.
 */
package com.jalnefen.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;

/*
 * 关于我们
 * */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private TextView phone, adress, payid, telphone1, telphone2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        SetText("关于我们");
        BackFinsh();
        InitControl();
    }

    /**
     * Binds the five labels. Only telphone1 and telphone2 get this activity as click listener, so
     * onClick never sees the bold info labels.
     */
    private void InitControl() {
        adress = (TextView) findViewById(R.id.aboutus_adress);
        adress.getPaint().setFakeBoldText(true);
        phone = (TextView) findViewById(R.id.aboutus_phone);
        phone.getPaint().setFakeBoldText(true);
        payid = (TextView) findViewById(R.id.aboutus_payid);
        payid.getPaint().setFakeBoldText(true);
        telphone1 = (TextView) findViewById(R.id.telphone1);
        telphone1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        telphone1.setOnClickListener(this);
        telphone2 = (TextView) findViewById(R.id.telphone2);
        telphone2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        telphone2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The number dialed is whatever text the label currently shows, so changing the layout
        // text changes the dialed number.
        switch (v.getId()) {
            case R.id.telphone1:
                connect(telphone1.getText().toString());
                break;
            case R.id.telphone2:
                connect(telphone2.getText().toString());
                break;


            default:
                break;
        }

    }

    /**
     * 打电话的方法
     *
     * @param telnum 拨打电话的号码
     */
    public void connect(String telnum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user,
        // so no call permission is needed.
        Uri uri = Uri.parse("tel:" + telnum);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }
}
