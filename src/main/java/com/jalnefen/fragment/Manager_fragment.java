/*
 * Shows a menu whose rows each open a separate management activity. onCreateView inflates the
 * layout and passes the root view to initcontral, which finds eight rows and registers the
 * fragment as their click listener. onClick maps the clicked row's id to one activity class and
 * starts it through the host activity.
 */
package com.jalnefen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.manager.AskActivity;
import com.jalnefen.manager.CloudManagerActivity;
import com.jalnefen.manager.DbmanagerActivity;
import com.jalnefen.manager.Domain_managerActivity;
import com.jalnefen.manager.HostManagerActivity;
import com.norbedor.jalnefen.NoticeEndDatesActivity;
import com.jalnefen.manager.WeixXinManagerActivity;
import com.jalnefen.oamanager.OAManagerActivity;

public class Manager_fragment extends Fragment implements View.OnClickListener{
	
	 /**
	  * These row fields are read only in initcontral. The rows uc_dbmanager, uc_wxmanager and
	  * oamanager are wired without fields.
	  */
	 RelativeLayout hostmanager,ask;
	 RelativeLayout cloudmanager;
	 RelativeLayout domainmanager;
	 RelativeLayout noticeenddate;
	 TextView textView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_manager_fragment, container, false);
		initcontral(view);
		return view;
	}
	/**
	 * Needs the view inflated from activity_manager_fragment. If any of the eight ids is missing,
	 * findViewById returns null and the following setOnClickListener call throws.
	 */
	private void initcontral(View view) {
		hostmanager=(RelativeLayout) view.findViewById(R.id.hostmanager);
		hostmanager.setOnClickListener(this);
		noticeenddate=(RelativeLayout) view.findViewById(R.id.uc_notice_enddate);
		noticeenddate.setOnClickListener(this);
		cloudmanager=(RelativeLayout) view.findViewById(R.id.uc_cloudmanager);
		cloudmanager.setOnClickListener(this);
		view.findViewById(R.id.uc_dbmanager).setOnClickListener(this);
		domainmanager=(RelativeLayout) view.findViewById(R.id.uc_domainmanager);
		domainmanager.setOnClickListener(this);
		ask=(RelativeLayout) view.findViewById(R.id.uc_ask);
		ask.setOnClickListener(this);
		view.findViewById(R.id.uc_wxmanager).setOnClickListener(this);
		view.findViewById(R.id.oamanager).setOnClickListener(this);
	}
	/**
	 * Every case builds an explicit Intent and starts it through getActivity(), so the fragment
	 * must still be attached when a click arrives. Ids not listed reach default and do nothing.
	 */
	@Override
	public void onClick(View v) {
	//点击跳转
	switch (v.getId()) {
	case R.id.hostmanager://主机管理
		Intent HostManager=new Intent(getActivity(), HostManagerActivity.class);
		getActivity().startActivity(HostManager);
		break;
	case R.id.uc_cloudmanager://点击云平台管理
		Intent CloudManager=new Intent(getActivity(), CloudManagerActivity.class);
		getActivity().startActivity(CloudManager);
		break;
	case R.id.uc_domainmanager://点击域名管理
		Intent DoaminManager=new Intent(getActivity(), Domain_managerActivity.class);
		getActivity().startActivity(DoaminManager);
		break;
	case R.id.oamanager:
	{
		// setClass sets the same component that the two-argument constructor sets in the other
		// cases.
		Intent i=new Intent();
		i.setClass(getActivity(),OAManagerActivity.class);
		getActivity().startActivity(i);
		break;
	}
	case R.id.uc_dbmanager://点击数据库管理
	{
		Intent dbmanager=new Intent(getActivity(), DbmanagerActivity.class);
		getActivity().startActivity(dbmanager);
		break;
	}
	case R.id.uc_wxmanager://微信备案管理
	{
	Intent wxmananger=new Intent(getActivity(), WeixXinManagerActivity.class);
	getActivity().startActivity(wxmananger);
	break;
	}
	case R.id.uc_notice_enddate://公告到期商提醒 	
	{
	Intent EndDate=new Intent(getActivity(), NoticeEndDatesActivity.class);
	getActivity().startActivity(EndDate);
	break;
	}
	case R.id.uc_ask://请假 
	{
	Intent AskIntent=new Intent(getActivity(), AskActivity.class);
	getActivity().startActivity(AskIntent);
	break;
	}
	default:
		break;
	}
		
	}

}
