/*
 * Lists DomainClass entries in domain_managerlist_item_view rows, each with a change-code button
 * and a pay button. The list starts empty and addList replaces it wholesale. Every getView
 * inflates a fresh row, binds the name, state and dates, and points the shared domain field at
 * that row. Each button click resets domain to its own row before starting work. The pay button
 * runs the nested DomainpayAsynTask, which fetches a price for domain and then opens
 * DomainPayActivity, so the field must still name the clicked row when the task reads it.
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.asynctask.DomainChangeCodeAsynTask;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.entity.DomainClass;
import com.jalnefen.hostingmanager.DomainPayActivity;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

public class Myadapter_domain_manager_listview extends android.widget.BaseAdapter {
	/**
	 * addList swaps in the caller's list by reference; it does not copy the entries into this one.
	 */
	private List<DomainClass> list = new ArrayList<DomainClass>();
	/**
	 * Shared by getView and the pay task. Binding overwrites it for every row drawn, so click
	 * handlers must set it again before starting a task.
	 */
	private DomainClass domain;
	private Activity activity;
	private Context context;

	public Myadapter_domain_manager_listview(Activity activity, Context context) {
		this.context=context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
			// convertView is ignored and a new row is inflated each time, so the red colors set
			// for one state never carry over into another row.
			view = LayoutInflater.from(context).inflate(R.layout.domain_managerlist_item_view, null);
			TextView name = (TextView) view.findViewById(R.id.domain_name);
			TextView state = (TextView) view.findViewById(R.id.domain_state);
			TextView startdate = (TextView) view
					.findViewById(R.id.domain_startdate);
			TextView enddate = (TextView) view.findViewById(R.id.domain_enddate);
			TextView code = (TextView) view.findViewById(R.id.domain_code);
			Button pay_btn = (Button) view.findViewById(R.id.extentime_btn);
			Button domain_reset_codebtn = (Button) view.findViewById(R.id.changecode_btn);
			domain = list.get(position);
		name.setText(domain.getDomain_name());
		state.setText(domain.getDomain_state());
		// The states 预注册成功 and 到期 turn the name and state red and relabel the pay button 购买. Other
		// states keep the layout's defaults.
		if(domain.getDomain_state().equals("预注册成功")||domain.getDomain_state().equals("到期")){
			state.setTextColor(Color.parseColor("#EB1D1F"));
			name.setTextColor(Color.parseColor("#EB1D1F"));
			pay_btn.setText("购买");
		}
		startdate.setText(domain.getDomain_startdate());
		enddate.setText(domain.getDomain_enddate());
		// Every row shows the same masked code with a red prompt. No per-domain value is displayed
		// here.
		code.setText(Html.fromHtml("*******（<font color=\"#FD0304\">请联系您的客服！</font>）"));
		
		domain_reset_codebtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//修改域名转移密码
				domain = list.get(position);
				// The change-code task receives the id directly, so it does not depend on the
				// shared domain field later.
				new DomainChangeCodeAsynTask(domain.getDomain_id(),context,activity).execute();
			}
			
		});
		
		pay_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//获取域名价格接口
				domain = list.get(position);
				new DomainpayAsynTask().execute("");
			}
			
		});
		
		return view;
	}
	
	public void addList(List<DomainClass> mGroupArray) {
		// No notifyDataSetChanged call happens here. The caller must trigger a refresh after
		// swapping the list.
		list = mGroupArray;
	}
	
	
	
	/**
	 * 获取域名价格接口
	  */
	 class DomainpayAsynTask extends AsyncTask<String,Void,String> {
			private String postresult;
			/**
			 * 请求前执行
			 */
			@Override
			protected void onPreExecute() {
			super.onPreExecute();
			Dialog pDialog = Dialogtool.createLoadingDialog(context,"正在加载...");
			pDialog.show();
			}

			/**
			 * 在后台执行方法
			 */
			@Override
			protected String doInBackground(String... params){
				Log.i("11111", Urls.DomainRegist_URL + "?selectedDomainName="+domain.getDomain_name());
				// The domain name is appended as the selectedDomainName query parameter. A null
				// response passes through unchanged to onPostExecute.
				postresult = CustomhttpPost.PostOP(Urls.DomainRegist_URL + "?selectedDomainName="+domain.getDomain_name(), null, context);
				if(postresult != null){
					return postresult;
			      }
			      return null;
			}

			/**
			 * 请求后执行
			 */
			@Override
			protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// A non-null result is treated as the price and forwarded as domain_money. The
					// buy-versus-renew extras reuse getView's state test, re-read from domain now.
					// The loading dialog is dismissed on both branches.
					if(result!=null){
						Dialogtool.dissmiss(context);
						Intent intent = new Intent();
						intent.setClass(activity, DomainPayActivity.class);
						intent.putExtra("domain_id", domain.getDomain_id());
						intent.putExtra("domain_name", domain.getDomain_name());
						if(domain.getDomain_state().equals("预注册成功")||domain.getDomain_state().equals("到期")){
							intent.putExtra("domain_title", "域名购买");
							intent.putExtra("domain_btntext", "马上购买");
							intent.putExtra("domain_money", result);
						}else{
							intent.putExtra("domain_title", "域名续费");
							intent.putExtra("domain_btntext", "马上续费");
							intent.putExtra("domain_money", result);
						}
						
						activity.startActivity(intent);
					}else{
						Dialogtool.dissmiss(context);
						CommonTools.showShortToast(context, "网络异常请重试");
					}
					
			}
	}
}
