/*
 * Shows the full details of one database. On creation, and again whenever the retry button is
 * tapped, a background task fetches a DbmsgBean for dbid through DbmsgDao and copies its fields
 * into twelve text views. While loading, only the loading view is visible. A null bean switches to
 * the failure view; a non-null one shows the detail layout.
 */
package com.jalnefen.dbmanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.dao.DbmsgDao;
import com.jalnefen.entity.DbmsgBean;

/**
 * 数据库信息
 * */
public class MessageActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout load;
	private TextView titletext;
	private ImageView btnback;
	private TextView msgtype;
	private TextView msgstate;
	private TextView msgip;
	private TextView msgstarttime;
	private TextView msgendtime;
	private Button refresh;
	private LinearLayout loadfail;
	private LinearLayout msglayout;
	private String dbid;
	private TextView Software_genre;
	private TextView msgname;
	private TextView msgport;
	private TextView msgusermsg;
	private TextView msgstring;
	private TextView msgusername;
	private TextView msgpass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		dbid = getIntent().getStringExtra("dbid");
		initContral();
		new MsgAsynTask().execute();
	}
	
	private void initContral(){
		SetText("详细信息");
		BackFinsh();
		load = (LinearLayout)findViewById(R.id.view_load);
		loadfail = (LinearLayout)findViewById(R.id.view_load_fail);
		msglayout = (LinearLayout)findViewById(R.id.msglayout);
		refresh = (Button)findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		msgtype = (TextView)findViewById(R.id.msgtype);
		msgstate = (TextView)findViewById(R.id.msgstate);
		msgip = (TextView)findViewById(R.id.msgip);
		msgstarttime = (TextView)findViewById(R.id.msgstarttime);
		msgendtime = (TextView)findViewById(R.id.msgendtime);
		Software_genre = (TextView)findViewById(R.id.Software_genre);
		msgname = (TextView)findViewById(R.id.msgname);
		msgusername = (TextView)findViewById(R.id.msgusername);
		msgpass = (TextView)findViewById(R.id.msgpass);
		msgport = (TextView)findViewById(R.id.msgport);
		msgusermsg = (TextView)findViewById(R.id.msgusermsg);
		msgstring = (TextView)findViewById(R.id.msgstring);
	}

	@Override
	public void onClick(View v) {
		// Only the retry button is registered with this listener, so every click reloads and the
		// view argument needs no check.
		new MsgAsynTask().execute("");
	}
	
	class MsgAsynTask extends AsyncTask<String, Void, DbmsgBean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			msglayout.setVisibility(View.GONE);
		}

		@Override
		protected DbmsgBean doInBackground(String... params) {
			// Each run creates a new DbmsgDao. A null return is the only failure signal checked
			// afterwards.
			return new DbmsgDao().mapperJson(false,dbid);
		}
		@Override
		protected void onPostExecute(DbmsgBean result) {
			super.onPostExecute(result);
			
			if (result != null) {
				msglayout.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.GONE);
				// Each getter's result goes straight to setText, one field per view. For example,
				// getSofttype fills Software_genre and getSqlusestatus fills msgusermsg.
				msgtype.setText(result.getSqltype());
				msgstate.setText(result.getStatus());
				msgip.setText(result.getIp());
				msgstarttime.setText(result.getStarttime());
				msgendtime.setText(result.getEndtime());
				Software_genre.setText(result.getSofttype());
				msgname.setText(result.getSqlname());
				msgusername.setText(result.getSqlusername());
				msgpass.setText(result.getSqlpassword());
				msgport.setText(result.getPort());
				msgusermsg.setText(result.getSqlusestatus());
				msgstring.setText(result.getConnstr());
			}else{
				// The details stay hidden on failure even if an earlier load had filled them,
				// leaving only the failure view visible.
				msglayout.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
			}
		}
		
	}
}
