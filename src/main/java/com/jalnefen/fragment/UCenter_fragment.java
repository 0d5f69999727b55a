/*
 * Shows a user-center screen that switches between a login form and an account panel, using
 * credentials saved in the "LoginState" preferences and the shared Global.KEY login marker. On
 * creation it reads the saved name, password and remember/auto flags, then logs in at once,
 * prefills the form, or just shows the form. onResume makes a similar choice, but checks
 * Global.KEY first. LoginAsyncTask posts the credentials; if the reply contains "sucess" it saves
 * the flags, sets Global.KEY and starts an ExecAsyncTask, which loads the profile JSON into the
 * text views. Both tasks show exactly one of four panels (load, loadfail, uc_content,
 * loginlayout), and loadState records which request failed so the refresh button retries the right
 * one.
 */
package com.jalnefen.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.MoneyListctivity;
import com.norbedor.jalnefen.NoticeEndDatesActivity;
import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.activity.RegistActivity;
import com.jalnefen.activity.ResetPassActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dao.BaseDao;
import com.jalnefen.dao.TopDao;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.manager.HostManagerActivity;
import com.jalnefen.pay.TopupActivity;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.util.DrawerView;
import com.jalnefen.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UCenter_fragment extends Fragment implements View.OnClickListener {
    private EditText editUserName, editPassword;
    private Button btnLogin;
    private CheckBox check_remeb, check_auto;
    private TextView Accout, UserName, Tel;
    private LinearLayout load, loadfail, uc_content, loginlayout;

    Button btnlogout;
    private TopDao topDao;
    private String savedUserName, savedPassword;
    /**
     * username and password are what LoginAsyncTask posts; username2 and usermoney are filled only
     * from a successful profile response and are then passed on to the top-up screen.
     */
    private String username, password, username2, usermoney;
    private SharedPreferences sp;
    private boolean auto_bl, remeb_bl;
    private Context ctx;
    private Button btn_refresh;
    private Button btnregist, btntopup;
    /**
     * 0 at start, 1 after the profile request returned null, 2 after the login request returned
     * null, 3 when the form was prefilled from remembered credentials; refresh reruns the profile
     * fetch only for 1 and retries login for every other value.
     */
    int loadState = 0;
    RelativeLayout loginlog, registlayout, modifypwd, moneylog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_ucenter_fragment, container, false);
        //获取context
        ctx = getActivity();
        //保留登陆状态
        sp = ctx.getSharedPreferences("LoginState", Context.MODE_PRIVATE);
        // An empty string is the default, and logout also writes empty strings, so "" means no
        // user is saved.
        savedUserName = sp.getString("UserName", "");
        savedPassword = sp.getString("Password", "");
        //记住密码状态 默认勾选
        remeb_bl = sp.getBoolean("remeb", true);
        //自动登陆状态 默认不勾选
        auto_bl = sp.getBoolean("auto", false);

        // topDao must exist before any ExecAsyncTask is started, and initControl must run before
        // the visibility calls below because they use the views it looks up.
        initClass();
        //控件
        initControl(view);

        // Auto login hides the form and sends the saved credentials straight away; LoginAsyncTask
        // then decides which panel ends up visible.
        if (auto_bl) {
            //自动登陆处理
            loginlayout.setVisibility(View.GONE);
            uc_content.setVisibility(View.VISIBLE);
            username = savedUserName;
            password = savedPassword;
            new LoginAsyncTask().execute("");
        } else if (remeb_bl && savedUserName != "") {
            //记住密码处理
            editUserName.setText(username);
            editPassword.setText(password);
            loginlayout.setVisibility(View.VISIBLE);
            uc_content.setVisibility(View.GONE);
            loadState = 3;
        } else {
            loginlayout.setVisibility(View.VISIBLE);
            uc_content.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Global.KEY is set to the username after a successful login and cleared on logout, so a
        // non-empty value means the session counts as logged in and only the profile is reloaded.
        if (savedUserName != null && !Global.KEY.equals("")) {
            loginlayout.setVisibility(View.GONE);
            uc_content.setVisibility(View.VISIBLE);
            new ExecAsyncTask().execute(topDao);
            Log.i("保存密码", "未执行1");
        } else if (savedUserName != null && auto_bl) {
            username = sp.getString("UserName", "");
            password = sp.getString("Password", "");
            editUserName.setText(username);
            editPassword.setText(password);
            Log.i("保存密码", "未执行2");
            new LoginAsyncTask().execute("");
        } else if (savedUserName != null && Global.KEY.equals("") && !auto_bl) {
            username = sp.getString("UserName", "");
            password = sp.getString("Password", "");
            editUserName.setText(username);
            editPassword.setText(password);
            Log.i("保存密码", "未执行3");
        } else {
            Log.i("保存密码", "未执行4");
            loginlayout.setVisibility(View.VISIBLE);
            uc_content.setVisibility(View.GONE);
        }
        // The checkboxes take the flags read in onCreateView, not the ones the latest login wrote
        // to preferences.
        check_auto.setChecked(auto_bl);
        check_remeb.setChecked(remeb_bl);
    }


    private void initClass() {
        topDao = new TopDao(getActivity());
    }

    private void initControl(View view) {
        //登陆表单
        editUserName = (EditText) view.findViewById(R.id.uc_login_username);
        editPassword = (EditText) view.findViewById(R.id.uc_login_password);
        btnLogin = (Button) view.findViewById(R.id.uc_login_loginbut);
        check_remeb = (CheckBox) view.findViewById(R.id.uc_login_check_remeb);
        check_auto = (CheckBox) view.findViewById(R.id.uc_login_check_auto);
        // The login and register clicks both go to this fragment's onClick, which tells them apart
        // by view id.
        btnLogin.setOnClickListener(this);
        view.findViewById(R.id.uc_login_regist).setOnClickListener(this);

        //个人中心界面
        Accout = (TextView) view.findViewById(R.id.uc_account);//账户余额
        UserName = (TextView) view.findViewById(R.id.uc_username);//用户名
        Tel = (TextView) view.findViewById(R.id.uc_tel);//手机号
        //等待界面和加载失败界面
        load = (LinearLayout) view.findViewById(R.id.view_load);
        loadfail = (LinearLayout) view.findViewById(R.id.view_load_fail);
        uc_content = (LinearLayout) view.findViewById(R.id.uc_content);//内容
        loginlayout = (LinearLayout) view.findViewById(R.id.uc_login);//登陆表单
        //刷新按钮
        btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(this);

        //充值按钮
        btntopup = (Button) view.findViewById(R.id.uc_topup);
        btntopup.setOnClickListener(this);
        //账户明细按钮
        moneylog = (RelativeLayout) view.findViewById(R.id.uc_moneylog);
        moneylog.setOnClickListener(this);
        //修改密码按钮
        modifypwd = (RelativeLayout) view.findViewById(R.id.uc_modifypwd);
        modifypwd.setOnClickListener(this);
        //退出登陆
        btnlogout = (Button) view.findViewById(R.id.btn_logout);
        btnlogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登陆按钮
            case R.id.uc_login_loginbut:
                // The fields are read on the UI thread before the task starts, because
                // doInBackground uses the username and password fields rather than its own
                // parameters.
                username = editUserName.getText().toString();
                password = editPassword.getText().toString();
                // 登陆测试
                new LoginAsyncTask().execute("");
                break;
            //注册按钮
            case R.id.uc_login_regist:
                Intent i = new Intent();
                i.setClass(getActivity(), RegistActivity.class);
                startActivity(i);
                break;
            //退出按钮
            case R.id.btn_logout:
                // Logout empties the saved name and password but keeps the remember/auto flags,
                // clears Global.KEY and the HTTP session cookie, and restarts MainActivity so
                // every screen starts again logged out.
                DrawerView.home_sliding_login.setText("点击登录");
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("UserName", "");
                editor.putString("Password", "");
                editor.commit();
                Global.KEY = "";
                CustomhttpPost.ASPSESSION = null;

                btnLogin.setOnClickListener(this);
                CommonTools.showShortToast(getActivity(), "退出成功,欢迎下次光临");
                Intent Main = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivity(Main);
                getActivity().finish();
                break;
            //重新加载按钮
            case R.id.btn_refresh:
                // For example, if the profile request returned null, loadState is 1 and refresh
                // reruns ExecAsyncTask; if the login request returned null, loadState is 2 and
                // refresh posts the stored username and password again.
                if (loadState == 1) {
                    new ExecAsyncTask().execute(topDao);
                } else {
                    new LoginAsyncTask().execute("");
                }
                break;
            case R.id.uc_topup:
                Intent topupintent = new Intent();
                topupintent.setClass(getActivity(), TopupActivity.class);
                // Both extras are null until a profile fetch has succeeded in this fragment
                // instance.
                topupintent.putExtra("username", username2);
                topupintent.putExtra("usermoney", usermoney);
                startActivity(topupintent);
                break;
            case R.id.uc_moneylog:
                Intent moneylog = new Intent(getActivity(), MoneyListctivity.class);
                getActivity().startActivity(moneylog);
                break;
            case R.id.uc_modifypwd:
                Intent modifyPwd = new Intent(getActivity(), ResetPassActivity.class);
                getActivity().startActivity(modifyPwd);
                break;
            case R.id.hostmanager: //主机管理
                Intent HostManager = new Intent(getActivity(), HostManagerActivity.class);
                getActivity().startActivity(HostManager);
                break;
            case R.id.uc_notice_enddate: //到期提醒
                Intent EndDate = new Intent(getActivity(), NoticeEndDatesActivity.class);
                getActivity().startActivity(EndDate);
                break;
            default:
                break;
        }
    }

    /**
     * 获取个人资料，账户余额
     */
    class ExecAsyncTask extends AsyncTask<BaseDao, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            uc_content.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
            loadfail.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(BaseDao... params) {
            // The request sends no form parameters; the reply is null when the request failed, and
            // that case goes to the retry panel.
            return CustomhttpPost.PostOP(Urls.USERENTITY, null, getActivity());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A non-null body missing any of usermoney, username or mobi throws JSONException, and
            // the user is sent back to the login form with the last credentials filled in.
            if (result != null) {
                uc_content.setVisibility(View.VISIBLE);
                loadfail.setVisibility(View.GONE);
                load.setVisibility(View.GONE);
                loginlayout.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(result);
                    usermoney = obj.getString("usermoney");
                    Accout.setText("余额:" + obj.getString("usermoney"));
                    username2 = obj.getString("username");
                    UserName.setText("账号:" + obj.getString("username"));
                    Tel.setText("手机:" + obj.getString("mobi"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonTools.showShortToast(getActivity(), "网络异常，请重新登陆");
                    uc_content.setVisibility(View.GONE);
                    loadfail.setVisibility(View.GONE);
                    load.setVisibility(View.GONE);
                    loginlayout.setVisibility(View.VISIBLE);
                    editUserName.setText(username);
                    editPassword.setText(password);

                }
            } else {
                uc_content.setVisibility(View.GONE);
                load.setVisibility(View.GONE);
                loadfail.setVisibility(View.VISIBLE);
                loginlayout.setVisibility(View.GONE);
                // Marks the profile request as the one to retry from the refresh button.
                loadState = 1;
            }
        }
    }

    /**
     * 登陆测试
     */
    class LoginAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * The raw reply is also kept on the task object besides being returned to onPostExecute.
         */
        public String postresult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            load.setVisibility(View.VISIBLE);
            uc_content.setVisibility(View.GONE);
            loginlayout.setVisibility(View.GONE);
            loadfail.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> postparams = new ArrayList<NameValuePair>();
            postparams.add(new BasicNameValuePair("username", username));
            postparams.add(new BasicNameValuePair("password", password));
            postresult = CustomhttpPost.PostOP(Urls.Login_URL, postparams, getActivity());
            return postresult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                // Success is a substring match on "sucess" anywhere in the body; any other
                // non-null body is shown to the user as the error message in a toast.
                if (result.contains("sucess")) {
                    load.setVisibility(View.GONE);
                    uc_content.setVisibility(View.VISIBLE);
                    loginlayout.setVisibility(View.GONE);
                    loadfail.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sp.edit();
                    // With remember unchecked, the name and password are written as null. The
                    // remember and auto flags are always saved from the current checkboxes.
                    if (check_remeb.isChecked()) {
                        editor.putString("UserName", username);
                        editor.putString("Password", password);
                    } else {
                        editor.putString("UserName", null);
                        editor.putString("Password", null);
                    }
                    editor.putBoolean("remeb", check_remeb.isChecked());
                    editor.putBoolean("auto", check_auto.isChecked());
                    editor.commit();
                    // Global.KEY is set before the profile fetch is chained, so a later onResume
                    // takes the reload-only branch instead of logging in again.
                    Global.KEY = username;
                    new ExecAsyncTask().execute(topDao);
                    //改变上面的文字
                    DrawerView.home_sliding_login.setText("已登陆");
                } else {
                    load.setVisibility(View.GONE);
                    uc_content.setVisibility(View.GONE);
                    loginlayout.setVisibility(View.VISIBLE);
                    loadfail.setVisibility(View.GONE);
                    CommonTools.showShortToast(getActivity(), result);
                    DrawerView.home_sliding_login.setText("点击登陆");
                }
            } else {
                load.setVisibility(View.GONE);
                uc_content.setVisibility(View.GONE);
                loginlayout.setVisibility(View.GONE);
                loadfail.setVisibility(View.VISIBLE);
                // Marks login as the request to retry, so refresh posts the same username and
                // password again.
                loadState = 2;
            }
        }
    }
}
