/*
 * Shows one cloud host's details and lets the user start, restart or shut it down. onCreate reads
 * the host id from the intent and starts loadAsyncTask, which fetches a CloudBean through CloudDao
 * and fills the text views. Each button click runs ExecAsyncTask with a command string. When that
 * task returns, it starts a fresh loadAsyncTask, so the shown state and the enabled buttons follow
 * the host's new state. Both tasks share the three layouts load, loadfail and content, and show
 * exactly one of them at a time.
 */
package com.jalnefen.cloudmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dao.CloudDao;
import com.jalnefen.entity.CloudBean;
import com.jalnefen.tool.CommonTools;

public class CloudOPActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Exactly one of these three is visible at a time: load while a task runs, content after a
	 * successful load, and loadfail when the load returned null.
	 */
	private LinearLayout load,loadfail,content;
	private TextView idView,cloudnameView,osView,ipView,startdateView,enddateView,stateView;
	private Button btn_open,btn_reset,btn_shutdown;
	/**
	 * Host id taken from the "cloudid" intent extra and sent with every request by both tasks;
	 * getStringExtra gives null when the extra is absent, and that null then goes into every call.
	 */
	private String cloudid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_op);
		cloudid = getIntent().getStringExtra("cloudid");
		// Views must be bound before the task starts, because its onPreExecute immediately touches
		// load, content and loadfail.
		InitControl();
		new loadAsyncTask().execute(empty);
	}
	
	/**
	 * Binds the views and first makes all three buttons clickable; loadAsyncTask later removes
	 * listeners according to the host state it reads.
	 */
	private void InitControl()
	{
		SetText("云主机管理");
		BackFinsh();
		idView =  (TextView) findViewById(R.id.cloudid);
		cloudnameView =  (TextView) findViewById(R.id.cloudname);
		osView =  (TextView) findViewById(R.id.os);
		ipView =  (TextView) findViewById(R.id.ip);
		startdateView =  (TextView) findViewById(R.id.startdate);
		enddateView =  (TextView) findViewById(R.id.enddate);
		stateView =  (TextView) findViewById(R.id.state);
		
		btn_shutdown = (Button) findViewById(R.id.shutdown);
		btn_shutdown.setOnClickListener(this);
		btn_reset = (Button) findViewById(R.id.reset);
		btn_reset.setOnClickListener(this);
		btn_open = (Button) findViewById(R.id.open);
		btn_open.setOnClickListener(this);
		
		load = (LinearLayout) findViewById(R.id.view_load);
	    loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
	    content = (LinearLayout) findViewById(R.id.content);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cloud_o, menu);
		return true;
	}
	@Override
	public void onClick(View v) {
		 switch (v.getId())
		  {
		   case R.id.open:
			   // The three command strings are passed unchanged to CloudDao as the operation name,
			   // so their exact spelling and casing must be kept as written.
			   new ExecAsyncTask().execute("vmon");
		   		break;
		   case R.id.reset:
			   new ExecAsyncTask().execute("ReStart");
		    	break;
		   case R.id.shutdown:
			   new ExecAsyncTask().execute("VMOff");
			   break;
		  	}
	}
	class ExecAsyncTask extends AsyncTask<String, Void,String>  {  
		
		@Override  
        protected void onPreExecute() {  
        	super.onPreExecute(); 
        	load.setVisibility(View.VISIBLE);
    	    content.setVisibility(View.GONE);
    	    loadfail.setVisibility(View.GONE);
        }  
		@Override  
		protected String doInBackground(String... params)  {  
		    CloudDao dao = new CloudDao(CloudOPActivity.this);
		    // Runs off the UI thread and returns the server's reply string, or null, which
		    // onPostExecute reports with the net_error toast.
		    return dao.mapperJson(false,cloudid,params[0]);
			  
		}  
		
		@Override  
		protected void onPostExecute(final String result) {  
		      super.onPostExecute(result);
		      // Only a null reply counts as failure; any non-null text passes without a message,
		      // and the host is reloaded in both cases.
		      if (result == null) {
		          CommonTools.showShortToast(CloudOPActivity.this, Global.net_error);
		      }
		      load.setVisibility(View.GONE);
  	          loadfail.setVisibility(View.GONE);
  	          content.setVisibility(View.VISIBLE);
  	          // Reloading at once swaps the content just shown for the loading view, so the screen
  	          // ends up showing the state read after the command, not before it.
  	          new loadAsyncTask().execute(empty);

		}  
   
    }  
	private class loadAsyncTask extends AsyncTask<String, Void,CloudBean> {
        @Override
        protected  void onPreExecute() {
            super.onPreExecute();
            content.setVisibility(View.GONE) ;
            load.setVisibility(View.VISIBLE) ;
          	loadfail.setVisibility(View.GONE) ;
        }
        @Override
        protected CloudBean doInBackground(String... params) {
        	CloudDao dao = new CloudDao(CloudOPActivity.this);
            // The two-argument overload returns a parsed CloudBean; a null result is handled below
            // as a load failure.
            return dao.mapperJson(false,cloudid);
        }
        
        @Override
        protected void onPostExecute(final CloudBean result) {
          super.onPostExecute(result);
          
          if(result != null){
        	  idView.setText((result.getId()));
        	  cloudnameView.setText(result.getCloudname());
        	  osView.setText((result.getOsenname()));
        	  ipView.setText((result.getIp()));
        	  startdateView.setText((result.getStartdate()));
        	  enddateView.setText((result.getEnddate()));
        	  stateView.setText((result.getState()));
        	  String state = result.getState();
        	  // Expired: all three buttons get the _nor drawable and lose their listeners, so no
        	  // command can be sent.
        	  if(state.equals("已到期")){
        		  btn_open.setBackgroundResource(R.drawable.open_nor);
        		  btn_reset.setBackgroundResource(R.drawable.reset_nor);
        		  btn_shutdown.setBackgroundResource(R.drawable.shutdown_nor);
        		  btn_reset.setOnClickListener(null);
        		  btn_open.setOnClickListener(null);
        		  btn_shutdown.setOnClickListener(null);
        	  }else if(state.equals("已停止") || state.equals("已关闭"))
        	  {
        		  // Stopped or closed: only open stays active. A _pre drawable always goes with an
        		  // attached listener, and _nor with none.
        		  btn_reset.setBackgroundResource(R.drawable.reset_nor);
        		  btn_reset.setOnClickListener(null);
        		  btn_open.setBackgroundResource(R.drawable.open_pre);
        		  btn_open.setOnClickListener(CloudOPActivity.this);
        		  btn_shutdown.setOnClickListener(null);
        		  btn_shutdown.setBackgroundResource(R.drawable.shutdown_nor);
        	  }else if(state.equals("运行中"))
        	  {
        		  // Running: restart and shut down are active, and open is not.
        		  btn_reset.setBackgroundResource(R.drawable.reset_pre);
        		  btn_reset.setOnClickListener(CloudOPActivity.this);
        		  btn_open.setBackgroundResource(R.drawable.open_nor);
        		  btn_open.setOnClickListener(null);
        		  btn_shutdown.setBackgroundResource(R.drawable.shutdown_pre);
        		  btn_shutdown.setOnClickListener(CloudOPActivity.this);
        	  }else
        	  {
        		  // Any other state text disables every button, so an unrecognised state string
        		  // from the server leaves the host read-only on this screen.
        		  btn_open.setBackgroundResource(R.drawable.open_nor);
        		  btn_reset.setBackgroundResource(R.drawable.reset_nor);
        		  btn_shutdown.setBackgroundResource(R.drawable.shutdown_nor);
        		  btn_reset.setOnClickListener(null);
        		  btn_open.setOnClickListener(null);
        		  btn_shutdown.setOnClickListener(null);
        	  }
        	  
        	  content.setVisibility(View.VISIBLE);
          	  load.setVisibility(View.GONE);
          	  loadfail.setVisibility(View.GONE) ;
          }else {
        	  // A null bean shows loadfail, and the buttons keep whatever listeners the previous
        	  // load left on them.
        	  content.setVisibility(View.GONE);
          	  load.setVisibility(View.GONE);
          	  loadfail.setVisibility(View.VISIBLE) ;
          }
          
        }
	}

}
