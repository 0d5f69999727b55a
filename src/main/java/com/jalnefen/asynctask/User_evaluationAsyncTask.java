/*
 * Fetches the evaluations for one product in the background and passes the raw response string to
 * the User_evaluationBack callback on the UI thread. A null response counts as a network failure:
 * the calling activity is closed and Global.net_error is shown.
 */
package com.jalnefen.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalnefen.config.Urls;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.User_evaluationBack;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class User_evaluationAsyncTask extends AsyncTask<String,Void,String> {
    private Activity activity;
    private User_evaluationBack userback;
    private String id,product_type;
    public User_evaluationAsyncTask(Activity activity, User_evaluationBack userback,String id,String product_type) {
        this.activity=activity;
        this.userback=userback;
        this.id=id;
        this.product_type=product_type;
    }
    @Override
    protected String doInBackground(String... params) {
        List<NameValuePair> postparams=new ArrayList<NameValuePair>();
        postparams.add(new BasicNameValuePair("ProductType",product_type));
        postparams.add(new BasicNameValuePair("ProductID",id));
        // ParentID is always sent as "0". Any arguments given to execute() are ignored, because
        // the request is built only from the constructor fields.
        postparams.add(new BasicNameValuePair("ParentID","0"));
        return CustomhttpPost.PostOP(Urls.User_evaluation_URL,postparams,activity);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(result!=null) {
            // If the callback throws, the exception is caught and the callback is called a second
            // time with the fixed text 无评论 in place of the response. An exception from that second
            // call is not caught.
            try {
                userback.getUser_evaluationBack(result);
            } catch (Exception e) {
                userback.getUser_evaluationBack("无评论");
            }

        }else{
            // The activity is finished before the toast, and the finishing activity is still used
            // as the toast's context.
            activity.finish();
            CommonTools.showShortToast(activity, Global.net_error);
        }
    }
}
