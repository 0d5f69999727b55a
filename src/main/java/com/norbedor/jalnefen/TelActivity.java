/*
 * Shows four contact numbers and dials the one whose row is tapped. After the views are bound, a
 * background task fetches the numbers and parses them into a TelBean, whose fields fill the four
 * labels. If there is no response, or reading it throws, fixed numbers are shown instead, so each
 * label always gets text. Rows llayout01 to llayout04 dial the text of tel1 to tel4.
 */
package com.norbedor.jalnefen;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.dao.TelDao;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.entity.TelBean;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.GsonTools;

/*
* 电话号码展示页面
  */
public class TelActivity extends BaseActivity implements View.OnClickListener {
    private TextView tel1, tel2, tel3, tel4;
    TelDao teldao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel);
        initcontral();
        // The task starts only after initcontral, because onPostExecute writes straight into tel1
        // to tel4.
        new TelAnsytask().execute("");
    }

    private void initcontral() {
        SetText("咨询我们");
        BackFinsh();
        findViewById(R.id.llayout01).setOnClickListener(this);
        findViewById(R.id.llayout02).setOnClickListener(this);
        findViewById(R.id.llayout03).setOnClickListener(this);
        findViewById(R.id.llayout04).setOnClickListener(this);
        tel1 = (TextView) findViewById(R.id.tel_text1);
        tel2 = (TextView) findViewById(R.id.tel_text2);
        tel3 = (TextView) findViewById(R.id.tel_text3);
        tel4 = (TextView) findViewById(R.id.tel_text4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout01:
                // Dials whatever the label shows at tap time: the fetched number, the fallback, or
                // the layout text if the task has not finished.
                connect(tel1.getText().toString());
                break;
            case R.id.llayout02:
                connect(tel2.getText().toString());
                break;
            case R.id.llayout03:
                connect(tel3.getText().toString());
                break;
            case R.id.llayout04:
                connect(tel4.getText().toString());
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
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Uri uri = Uri.parse("tel:" + telnum);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    class TelAnsytask extends AsyncTask<String, Void, String> {
        /**
         * The raw response is also kept on the task instance besides being returned.
         */
        public String postresult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Dialogtool.createLoadingDialog(TelActivity.this, "正在加载").show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Passing null parameters sends the request with no form fields.
            postresult = CustomhttpPost.PostOP(Urls.Tel_URL, null, TelActivity.this);
            return postresult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Dialogtool.dissmiss(TelActivity.this);
            if (result != null) {
                try {
                    // The mapping is fixed: domiantel goes to tel1, hosttel to tel2, cloudtel to
                    // tel3 and IDCtel to tel4.
                    TelBean tel = GsonTools.getBean(result, TelBean.class);
                    tel1.setText(tel.domiantel);
                    tel2.setText(tel.hosttel);
                    tel3.setText(tel.cloudtel);
                    tel4.setText(tel.IDCtel);
                } catch (Exception e) {
                    e.printStackTrace();
                    tel1.setText("400-000-0001");
                    tel2.setText("010-00000002");
                    tel3.setText("010-0000003");
                    tel4.setText("400-000-0004");
                }
            } else {
                tel1.setText("400-000-0001");
                tel2.setText("010-00000002");
                tel3.setText("010-0000003");
                tel4.setText("400-000-0004");
            }
        }

    }

}
