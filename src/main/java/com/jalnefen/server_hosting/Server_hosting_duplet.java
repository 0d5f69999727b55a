/*
 * Shows the 双线 page. newInstance stores the whole response string in the arguments under "TAG".
 * onCreateView inflates the layout, wires the back button and calls init. init parses the string
 * with GsonTools.lMaps and lists the "DataInfo" of element 3 through
 * Server_hosting_duplet_Adapter. The back button finishes the host activity.
 */
package com.jalnefen.server_hosting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.Server_hosting_duplet_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Server_hosting_duplet extends Fragment {

	private static String TAG = "TAG";
	private ListView list_duplet;
	private Server_hosting_duplet_Adapter duplet_adapter;
	private List<Map<String, Object>> server_hosting;
	private List<Map<String, Object>> duplet;

	/**
	 * 生成newInstance()
	 * 
	 */
	public static Server_hosting_duplet newInstance(String s) {
		Server_hosting_duplet dupletfragment = new Server_hosting_duplet();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, s);
			dupletfragment.setArguments(bundle);
		}
		return dupletfragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.server_hosting_duplet, container,
				false);
		// Unlike the other pages, the back listener is attached here, before initcontral finds the
		// list.
		view.findViewById(R.id.duplet_back).setOnClickListener(
				onClickListener);
		initcontral(view);
		return view;
	}

	private void initcontral(View view) {
		list_duplet = (ListView) view.findViewById(R.id.list_duplet);
		// init needs list_duplet to be set first, since it attaches the adapter to it.
		init();
	}

	/**
	 * 解析数据并绑定列表
	 */
	public void init() {
		// A null stored string makes result.toString() throw NullPointerException.
		String result = getArguments().getString(TAG);
		server_hosting = GsonTools.lMaps(result.toString());
		// Index 3 matches this page's tab position. A parsed list with fewer than four elements
		// throws IndexOutOfBoundsException, and the cast checks only the List type.
		duplet = (List<Map<String, Object>>) server_hosting.get(3).get("DataInfo");
		duplet_adapter = new Server_hosting_duplet_Adapter(getActivity(),
				duplet);
		list_duplet.setAdapter(duplet_adapter);
	}


	/**
	 * 点击事件
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.duplet_back:
				getActivity().finish();
			default:
				break;
			}
		}
	};

}
