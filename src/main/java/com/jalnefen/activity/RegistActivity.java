/*
 * Registration screen: the user fills four fields, and the button handler checks them in order. If
 * all checks pass, it starts an AsyncTask that posts the fields to Urls.Regist_URL off the UI
 * thread. The task shows a loading dialog before the request and closes it afterwards. It then
 * either finishes the screen on success or toasts the problem. The entered values live in activity
 * fields, so the background task reads whatever onClick last stored there.
 */
package com.jalnefen.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Urls;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 注册
 * */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound once in initControl; onClick reads them only after setContentView has inflated the
     * layout.
     */
    private EditText edit_username, edit_password, edit_repassword, edit_mobile;
    /**
     * Written by onClick just before the task starts and read by doInBackground on a worker
     * thread.
     */
    private String username, password, repassword, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initControl();
    }

    private void initControl() {
        SetText("注册");
        BackFinsh();
        edit_username = (EditText) findViewById(R.id.regist_username);
        edit_password = (EditText) findViewById(R.id.regist_password);
        edit_repassword = (EditText) findViewById(R.id.regist_repassword);
        edit_mobile = (EditText) findViewById(R.id.regist_mobile);
        findViewById(R.id.btn_regist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_regist:
                username = edit_username.getText().toString();
                password = edit_password.getText().toString();
                repassword = edit_repassword.getText().toString();
                mobile = edit_mobile.getText().toString();
                // Checks run in the order username, password, match, mobile and stop at the first
                // failure, e.g. password "a" with repassword "b" toasts the mismatch and nothing
                // is sent. Text is not trimmed, so a field of spaces passes the empty checks.
                if (username.equals("")) {
                    CommonTools.showShortToast(this, "用户名不能为空");
                    return;
                }
                if (password.equals("")) {
                    CommonTools.showShortToast(this, "密码不能为空");
                    return;
                }
                if (!password.equals(repassword)) {
                    CommonTools.showShortToast(this, "俩次输入密码不一样");
                    return;
                }
                if (mobile.equals("")) {
                    CommonTools.showShortToast(this, "手机号不能为空");
                    return;
                }
                // The argument is the inherited empty field; doInBackground ignores its params.
                new RegistAsyncTask().execute(empty);
                break;
            default:
                break;
        }
    }

    class RegistAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Dialogtool.createLoadingDialog(RegistActivity.this, "正在注册..").show();
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> postparams = new ArrayList<NameValuePair>();
            postparams.add(new BasicNameValuePair("username", username));
            postparams.add(new BasicNameValuePair("password", password));
            postparams.add(new BasicNameValuePair("repassword", repassword));
            postparams.add(new BasicNameValuePair("mobile", mobile));
            // Returns the raw response body; onPostExecute treats a null result as a network
            // error.
            return CustomhttpPost.PostOP(Urls.Regist_URL, postparams, RegistActivity.this);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the dialog opened in onPreExecute through the static reference Dialogtool
            // keeps.
            Dialogtool.dissmiss(RegistActivity.this);
            if (result == null) {
                CommonTools.showShortToast(RegistActivity.this, "网络异常!");
            } else if (result.contains("sucess")) {
                CommonTools.showShortToast(RegistActivity.this, "注册成功");
                finish();
            } else {
                CommonTools.showShortToast(RegistActivity.this, result);
            }
        }
    }
}
