/*
 * Changes the password of the user held in Global.KEY. The form checks that the old password is
 * filled in, that the new password is filled in and that both new entries match, in that order.
 * Only then does a background task send the request through ResetPassDao. The reply text is shown
 * to the user, and an exact success message also updates the remembered password in "LoginState"
 * and closes the screen.
 */
package com.jalnefen.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dao.ResetPassDao;
import com.jalnefen.tool.CommonTools;

public class ResetPassActivity extends BaseActivity implements View.OnClickListener {
    private Context ctx;
    private Button btnModify;
    private TextView oldpasswordEdit, newpasswordEdit, renewpasswordEdit;
    private String username, oldpassword, newpassword, renewpassword;
    /**
     * This is the same preferences file that LoginActivity writes, so the remembered password can
     * be kept in step with the new one.
     */
    SharedPreferences LoginState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        initControl();
    }

    private void initControl() {
        ctx = this;
        LoginState = ctx.getSharedPreferences("LoginState",
                Context.MODE_PRIVATE);
        SetText("修改密码");
        BackFinsh();

        oldpasswordEdit = (TextView) findViewById(R.id.oldpassword);
        newpasswordEdit = (TextView) findViewById(R.id.newpassword);
        renewpasswordEdit = (TextView) findViewById(R.id.renewpassword);
        btnModify = (Button) findViewById(R.id.btn_modify);
        btnModify.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.imageviewback:
                finish();
                break;
            case R.id.btn_modify:
                // Taken from the global set at login, not from the form.
                username = Global.KEY;
                oldpassword = oldpasswordEdit.getText().toString();
                newpassword = newpasswordEdit.getText().toString();
                renewpassword = renewpasswordEdit.getText().toString();
                // The first check that fails shows its message and returns, so no request is sent.
                // For example, old "a", new "b" and repeat "c" stops at the mismatch check.
                if (oldpassword.equals("")) {
                    Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newpassword.equals("")) {
                    Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!newpassword.equals(renewpassword)) {
                    Toast.makeText(this, "俩次输入密码不一样", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    new ExecAsyncTask().execute("");

                }
                break;
        }
    }

    class ExecAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The returned string is the message shown to the user, and null stands for a network
            // failure.
            return new ResetPassDao().mapperJSON(false, username, oldpassword, newpassword, renewpassword);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                CommonTools.showShortToast(ResetPassActivity.this, result);
            } else {
                CommonTools.showShortToast(ResetPassActivity.this, "网络异常!");
            }
            // Only this exact reply counts as success; any other text is shown and the screen
            // stays open so the user can retry.
            if ("修改成功".equals(result)) {
                // The stored password is replaced only when one was saved, which happens only when
                // remember was checked. This keeps the next prefilled login working without saving
                // a password the user chose not to keep.
                if (!LoginState.getString("Password", "").equals("")) {
                    LoginState.edit().putString("Password", newpassword).commit();
                }
                finish();
            }
        }

    }
}
