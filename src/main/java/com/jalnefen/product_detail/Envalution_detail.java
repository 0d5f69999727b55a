/*
 * Shows one comment thread for a product and lets a logged-in user post a reply. onCreate reads
 * the parent comment id, ProductType and ProductID from the intent and starts
 * Envalution_detail_Asynctask. That task posts these values, fills the header from the first
 * Comment and fills the list from Comments through Evaluation_detail_Adapter. The header reply
 * button and each row's reply link share one flow: with a non-empty Global.KEY they reveal the
 * input bar and raise the keyboard, otherwise they open LoginActivity carrying the same three
 * extras. Submitting runs Commite_envalutionAsyncTask, whose result comes back through
 * getCommit_EnvalutionBack.
 */
package com.jalnefen.product_detail;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.asynctask.Commite_envalutionAsyncTask;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.entity.Evalution_DetailBean;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.Commit_Envalution_Back;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.tool.GsonTools;
import com.jalnefen.tool.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Envalution_detail extends BaseActivity implements
		View.OnClickListener, Commit_Envalution_Back {
	private TextView envalution_detail_username;
	private TextView envalution_detail_date;
	private TextView envalution_detail_coninfo;
	private TextView envalution_datail_reply;
	private Evaluation_detail_Adapter evaluation_detail_adapter;
	private ListView evaluation_detail_list;
	/**
	 * Child comments, assigned in onPostExecute just before the adapter is created, so getCount
	 * always has the list it sizes.
	 */
	private List<Evalution_DetailBean.Comments> comments;

	/**
	 * The reply paths show lilayout, which holds the input, and hide relayout; the commit callback
	 * reverses this.
	 */
	private LinearLayout lilayout;
	private RelativeLayout relayout;
	private EditText write_edite;

	private InputMethodManager imm;
	private View write_view;
	private RelativeLayout user_evaluation_detail_layout;
	/**
	 * Parent comment id from the intent, sent as ParentID when loading and again with every
	 * submitted reply.
	 */
	private String id;
	private String product_type;
	private String product_id;
	private Evalution_DetailBean detail_bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry; it is raised only from a reply tap.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_envalution_detail);
		Global.listactivity.add(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		product_type = intent.getStringExtra("ProductType");
		product_id = intent.getStringExtra("ProductID");
		initcontral();
		// 数据请求
		new Envalution_detail_Asynctask().execute("");
	}

	private void initcontral() {
		envalution_detail_username = (TextView) findViewById(R.id.envalution_detail_username);
		envalution_detail_date = (TextView) findViewById(R.id.envalution_detail_date);
		envalution_detail_coninfo = (TextView) findViewById(R.id.envalution_detail_coninfo);
		envalution_datail_reply = (TextView) findViewById(R.id.envalution_datail_reply);
		envalution_datail_reply.setOnClickListener(this);
		evaluation_detail_list = (ListView) findViewById(R.id.evaluation_detail_list);

		lilayout = (LinearLayout) findViewById(R.id.envalution_detail_lilayout);
		relayout = (RelativeLayout) findViewById(R.id.envalution_detail_relayout);
		write_edite = (EditText) findViewById(R.id.envalution_detail_edit);

		findViewById(R.id.envalution_detail_commit).setOnClickListener(this);

		findViewById(R.id.envalution_detail_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Envalution_detail.this.finish();
					}
				});
	}

	class Envalution_detail_Asynctask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			Log.i("1111", product_type);
			Log.i("1111", product_id);
			Log.i("1111", id);
			list.add(new BasicNameValuePair("ProductType", product_type));
			list.add(new BasicNameValuePair("ProductID", product_id));
			list.add(new BasicNameValuePair("ParentID", id));
			return CustomhttpPost.PostOP(
					Urls.User_evaluation_URL, list,
					Envalution_detail.this);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null response closes the screen and shows Global.net_error instead of leaving an
			// empty page.
			if (result == null) {
				finish();
				CommonTools.showShortToast(Envalution_detail.this, Global.net_error);
				return;
			}
			detail_bean = GsonTools.getBean(result, Evalution_DetailBean.class);
			// 评论子类中的,评论主题赋值
			envalution_detail_username
					.setText(detail_bean.Comment.get(0).UserName);
			envalution_detail_date.setText(detail_bean.Comment.get(0).AddDate);
			envalution_detail_coninfo
					.setText(detail_bean.Comment.get(0).ConInfo);
			comments = detail_bean.Comments;
			// 评论子类赋值
			evaluation_detail_adapter = new Evaluation_detail_Adapter();
			evaluation_detail_list.setAdapter(evaluation_detail_adapter);
		}
	}

	class Evaluation_detail_Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the comment object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// A row is inflated only when no recycled view is passed in. A recycled row has its
			// texts and reply listener set again below, so it never keeps another position's data.
			if (convertView == null) {
				convertView = LayoutInflater.from(Envalution_detail.this)
						.inflate(R.layout.user_evaluation_list_item, null);
			}
			TextView envalution_username = ViewHolder.get(convertView,
					R.id.envalution_username);
			TextView envalution_date = ViewHolder.get(convertView,
					R.id.envalution_date);
			TextView envalution_coninfo = ViewHolder.get(convertView,
					R.id.envalution_coninfo);
			TextView user_reply = ViewHolder.get(convertView, R.id.user_reply);
			envalution_username
					.setText(comments.get(position).UserName);
			envalution_date.setText(comments.get(position).AddDate);
			envalution_coninfo
					.setText(comments.get(position).ConInfo);

			user_reply.setText("回复");
			// Every row's reply opens the same input bar, and the text is later committed with the
			// activity's id, not this row's comment.
			user_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (!Global.KEY.equals("")) {
						lilayout.setVisibility(View.VISIBLE);
						relayout.setVisibility(View.GONE);
						write_edite.performClick();
						// The keyboard is aimed at the window's decor view after the input is
						// shown and clicked; toggleSoftInput flips the keyboard state before
						// showSoftInput requests it.
						write_view = getWindow().peekDecorView();
						imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						imm.showSoftInput(write_view,
								InputMethodManager.HIDE_NOT_ALWAYS);
					} else {
						Intent i = new Intent();
						i.setClass(Envalution_detail.this,
								LoginActivity.class);
						i.putExtra("id", id);
						i.putExtra("ProductType", product_type);
						i.putExtra("ProductID", product_id);
						i.putExtra("nextClass", Envalution_detail.class.getName());
						startActivity(i);
					}
				}
			});
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.envalution_datail_reply:
			/**
			 * 首先判断是否登录
			 */
			if (!Global.KEY.equals("")) {
				lilayout.setVisibility(View.VISIBLE);
				relayout.setVisibility(View.GONE);
				write_edite.performClick();
				write_view = getWindow().peekDecorView();
				imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				imm.showSoftInput(write_view, InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				Intent i = new Intent();
				i.setClass(this, LoginActivity.class);
				i.putExtra("id", id);
				i.putExtra("ProductType", product_type);
				i.putExtra("ProductID", product_id);
				i.putExtra("nextClass", Envalution_detail.class.getName());
				startActivity(i);
			}

			break;
		case R.id.envalution_detail_commit:
			// Submits whatever is in the input together with the product id, type and parent id;
			// this activity serves as both the context and the Commit_Envalution_Back receiving
			// the result.
			new Commite_envalutionAsyncTask(this, this, product_id, product_type,write_edite.getText().toString(), id).execute();
			break;
		default:
			break;
		}
	}

	@Override
	public void getCommit_EnvalutionBack(String result) {
		  // The input bar is closed and cleared whatever the outcome. Only the exact string
		  // "Success" shows the pending-review message, and any other result text is shown as-is.
		  lilayout.setVisibility(View.GONE);
		  relayout.setVisibility(View.VISIBLE);
		  write_edite.setText("");
		 if(result.equals("Success")){
			 CommonTools.showShortToast(this, "评论成功，在审核");
		 }else{
			 CommonTools.showShortToast(this,result);
		 }
	}
}
