/*
 * Shows a loading dialog and posts to Urls.Weixin_URL with no parameters. On the UI thread it
 * closes the dialog and passes the response string to Weixin_Back; a null response closes the
 * activity and shows Global.net_error.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalnefen.config.Urls;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.Weixin_Back;
import com.jalnefen.tool.CommonTools;

public class WeixinAsynctask extends AsyncTask<String,Void,String> {
    private Activity activity;
    private Weixin_Back wx_back;
    public WeixinAsynctask(Activity activity,Weixin_Back wx_back) {
        this.activity=activity;
        this.wx_back=wx_back;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here and closed through Dialogtool.dissmiss in onPostExecute, so
        // both calls must receive the same activity.
        Dialogtool.createLoadingDialog(activity,"正在加载").show();
    }

    @Override
    protected String doInBackground(String... params) {
        // The parameter list is null, and any arguments given to execute() are unused.
        return CustomhttpPost.PostOP(Urls.Weixin_URL,null,activity);
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The dialog is dismissed before branching, so it closes on both success and failure.
        Dialogtool.dissmiss(activity);
        if(result!=null) {
            wx_back.getweixinBack(result);
        }else{
            activity.finish();
            CommonTools.showShortToast(activity, Global.net_error);
        }
    }
}
