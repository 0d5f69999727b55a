/*
 * Loads product data through WeixinAsynctask each time its view is created and receives the reply
 * string in getweixinBack. It then shows the current price in red and the original price, and
 * keeps the returned id. The buy button opens WeixinShopActivity with that id when Global.KEY is
 * non-empty. Otherwise it opens LoginActivity, passing WenxinInfoActivity's class name as
 * nextClass.
 */
package com.jalnefen.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.asynctask.WeixinAsynctask;
import com.jalnefen.config.Global;
import com.jalnefen.entity.WeixinBean;
import com.jalnefen.interfaceutil.Weixin_Back;
import com.jalnefen.tool.GsonTools;
import com.jalnefen.tool.PublicMethodClass;

public class Wx_product extends Fragment implements Weixin_Back,View.OnClickListener {
	private TextView wx_price, xn_oldprice;
	private WeixinBean wxbean;
	private String id;
	PublicMethodClass publicmethod = new PublicMethodClass();

	public static Wx_product newInstance(Bundle bundle) {
		Wx_product wx_product = new Wx_product();
		if (bundle != null)
			wx_product.setArguments(bundle);
		return wx_product;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.listactivity.add(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wx_product, container, false);
		initcontral(view);
		// This fragment is passed as the Weixin_Back receiver, so a recreated view fetches the
		// data again.
		new WeixinAsynctask(getActivity(), this).execute();
		return view;
	}

	private void initcontral(View view) {
		wx_price = (TextView) view.findViewById(R.id.wx_price);
		xn_oldprice = (TextView) view.findViewById(R.id.wx_oldprice);
		view.findViewById(R.id.wx_product_buy).setOnClickListener(this);
		view.findViewById(R.id.wx_product_back).setOnClickListener(this);
	}

	@Override
	public void getweixinBack(String string) {
		// The reply is turned into a WeixinBean. Example: a usermoney of 100 gives "现价：100元/年",
		// which is wrapped in red by coloradd and rendered with Html.fromHtml.
		wxbean = GsonTools.getBean(string, WeixinBean.class);
		id=wxbean.id;
		String strprice = "现价：" + wxbean.usermoney+"元/年";
		wx_price.setText(Html.fromHtml(publicmethod.coloradd(strprice,
				"#FE0002")));
		xn_oldprice.setText("原价：" + wxbean.showmoney + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wx_product_buy:
			Intent i = new Intent();
	    	// An empty Global.KEY sends the user to login instead. MainActivity sets KEY to empty
	    	// on exit.
	    	if(!"".equals(Global.KEY))
	    	{
	    		i.setClass(getActivity(), WeixinShopActivity.class);
	    		i.putExtra("id", id);
				startActivity(i);
	    	}
			
			else
			{
				i.setClass(getActivity(), LoginActivity.class);
				i.putExtra("nextClass", WenxinInfoActivity.class.getName());
				getActivity().startActivity(i);
			}
			break;
		case R.id.wx_product_back:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

}
