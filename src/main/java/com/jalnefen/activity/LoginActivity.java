/*
 * Logs the user in by posting the username and password and, on success, saves or clears the
 * remembered credentials and the auto-login flag. It then finishes every activity in
 * Global.listactivity and opens the activity named by the "nextClass" extra. Every extra that
 * arrived in the launching intent is passed on unchanged to that activity. Saved credentials are
 * read in onCreate before initcontral fills the form, so the fields and checkboxes start from the
 * last stored state.
 */
package com.jalnefen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.util.DrawerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 登陆
 * */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the "LoginState" preferences: UserName, Password, remeb and auto. ResetPassActivity
     * reads and updates the same file.
     */
    private SharedPreferences userShare;
    private EditText edit_username, edit_password;
    private String str_username, str_password;
    private CheckBox check_remeb, check_auto;
    private boolean remeb_bl, auto_bl;
    /**
     * These values are only carried through: they are read from the incoming intent and copied
     * into the intent for nextClass after login.
     */
    private String strurl, id, dcid, nextClass, product_img, score, AllCount, product_type, product_id;
    private int xuanze, start_tab;
    private Button but_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userShare = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
        str_username = userShare.getString("UserName", "");
        str_password = userShare.getString("Password", "");
        // With nothing stored yet, remember starts checked and auto-login starts unchecked.
        remeb_bl = userShare.getBoolean("remeb", true);
        auto_bl = userShare.getBoolean("auto", false);
        Intent intent = getIntent();
        // Must be a full class name, because it is resolved with Class.forName once login
        // succeeds.
        nextClass = intent.getStringExtra("nextClass");
        strurl = intent.getStringExtra("url");
        xuanze = intent.getIntExtra("xuanze", 0);
        id = intent.getStringExtra("id");
        dcid = intent.getStringExtra("dcid");
        product_img = intent.getStringExtra("product_img");
        score = intent.getStringExtra("score");
        AllCount = intent.getStringExtra("AllCount");
        start_tab = intent.getIntExtra("k", 0);
        product_type = intent.getStringExtra("ProductType");
        product_id = intent.getStringExtra("ProductID");
        initcontral();
    }

    private void initcontral() {
        SetText("登陆");
        BackFinsh();
        edit_username = (EditText) findViewById(R.id.login_edit_userName);
        edit_password = (EditText) findViewById(R.id.login_edit_password);
        but_login = (Button) findViewById(R.id.login_loginbut);
        but_login.setOnClickListener(this);
        check_remeb = (CheckBox) findViewById(R.id.login_check_remeb);
        check_auto = (CheckBox) findViewById(R.id.login_check_auto);
        check_remeb.setChecked(remeb_bl);
        check_auto.setChecked(auto_bl);
        findViewById(R.id.login_regist).setOnClickListener(this);
        // The saved password is filled in only together with the username, and only while the
        // remember option is stored as on.
        if (remeb_bl && str_username != "") {
            edit_username.setText(str_username);
            edit_password.setText(str_password);
        }
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.login_loginbut:
                // The typed values are copied into fields here on the UI thread, because
                // doInBackground posts these fields rather than reading the EditTexts.
                str_username = edit_username.getText().toString();
                str_password = edit_password.getText().toString();
                new LoginAsyncTask().execute("");

                break;
            case R.id.login_regist:
                i.setClass(this, RegistActivity.class);
                startActivity(i);
                break;

            default:
                break;
        }

    }

    /**
     * The task shows a loading dialog, posts the credentials off the UI thread and dismisses the
     * dialog before acting on the response.
     */
    class LoginAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Dialogtool.createLoadingDialog(LoginActivity.this, "正在登陆..").show();
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> postparams = new ArrayList<NameValuePair>();
            postparams.add(new BasicNameValuePair("username", str_username));
            postparams.add(new BasicNameValuePair("password", str_password));
            // A null response from PostOP is treated in onPostExecute as a network failure, and
            // any other response is treated as a server reply.
            return CustomhttpPost.PostOP(Urls.Login_URL, postparams, LoginActivity.this);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Dialogtool.dissmiss(LoginActivity.this);
            if (result != null) {
                // Success is decided by the substring "sucess" appearing anywhere in the reply;
                // any other non-null reply is reported as a wrong username or password.
                if (result.contains("sucess")) {
                    SharedPreferences.Editor editor = userShare.edit();
                    if (check_remeb.isChecked()) {
                        editor.putString("UserName", str_username);
                        editor.putString("Password", str_password);
                        editor.putBoolean("remeb", true);
                    } else {
                        // Putting null removes the key, so the next onCreate reads the "" default
                        // and leaves the form empty.
                        editor.putString("UserName", null);
                        editor.putString("Password", null);
                        editor.putBoolean("remeb", false);
                    }
                    if (check_auto.isChecked()) {
                        editor.putBoolean("auto", true);
                    } else {
                        editor.putBoolean("auto", false);
                    }
                    // commit writes synchronously, so the new values are stored before this
                    // activity finishes.
                    editor.commit();
                    // Global.KEY now holds the logged-in username; ResetPassActivity sends it as
                    // the user whose password is changed.
                    Global.KEY = str_username;
                    finish();
                    CommonTools.showShortToast(LoginActivity.this, "您已成功登录");
                    //循环关闭已存在的页面
                    while (Global.listactivity.size() > 0) {
                        Global.listactivity.get(0).finish();
                        Global.listactivity.remove(0);
                    }
                    try {
                        // If the name cannot be resolved, the catch below only prints the trace.
                        // The login has still been saved and finish has already been called, so no
                        // next screen opens.
                        Class<?> strClassName = Class.forName(nextClass); //通过String得到类名Class，注意String参必须是完整的路径名称
                        Intent nextIntent = new Intent(LoginActivity.this, strClassName);
                        nextIntent.putExtra("url", strurl);
                        nextIntent.putExtra("xuanze", xuanze);
                        nextIntent.putExtra("id", id);
                        nextIntent.putExtra("dcid", dcid);
                        nextIntent.putExtra("product_img", product_img);
                        nextIntent.putExtra("score", score);
                        nextIntent.putExtra("AllCount", AllCount);
                        nextIntent.putExtra("k", start_tab);
                        nextIntent.putExtra("ProductType", product_type);
                        nextIntent.putExtra("ProductID", product_id);
                        startActivity(nextIntent);
                        finish();
                        // Updates a static drawer label so the side menu shows the logged-in state
                        // without being rebuilt.
                        DrawerView.home_sliding_login.setText("已登陆");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }


                } else {
                    CommonTools.showShortToast(LoginActivity.this, "登陆失败,请检查用户名密码！");
                }
            } else {
                CommonTools.showShortToast(LoginActivity.this, "未获取数据，请检查您的网络");
            }

        }

    }
}
