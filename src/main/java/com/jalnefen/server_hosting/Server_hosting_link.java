/*
 * Shows the 联通 page. newInstance stores the whole response string in the arguments under "TAG".
 * onCreateView inflates the layout and calls initcontral, which finds the list, wires the back
 * button and calls init. init parses the string with GsonTools.lMaps and lists the "DataInfo" of
 * element 2 through Server_hosting_link_Adapter. The back button finishes the host activity.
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
import com.jalnefen.adapter.Server_hosting_link_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Server_hosting_link extends Fragment {

	private static String TAG = "TAG";
	private ListView list_link;
	private Server_hosting_link_Adapter link_adapter;
	private List<Map<String, Object>> server_hosting;
	private List<Map<String, Object>> link;

	/**
	 * 生成newInstance()
	 * 
	 */
	public static Server_hosting_link newInstance(String s) {
		Server_hosting_link linkfragment = new Server_hosting_link();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, s);
			linkfragment.setArguments(bundle);
		}
		return linkfragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.server_hosting_link, container,
				false);
		initcontral(view);
		return view;
	}

	private void initcontral(View view) {
		list_link = (ListView) view.findViewById(R.id.list_link);
		view.findViewById(R.id.link_back).setOnClickListener(onClickListener);
		// Called after list_link is found, because init sets the adapter on it.
		init();
	}

	/**
	 * 解析数据并绑定列表
	 */
	public void init() {
		// A null stored string makes result.toString() throw NullPointerException.
		String result = getArguments().getString(TAG);
		server_hosting = GsonTools.lMaps(result.toString());
		// Index 2 matches this page's tab position. A parsed list with fewer than three elements
		// throws IndexOutOfBoundsException, and the cast checks only the List type, not its map
		// elements.
		link = (List<Map<String, Object>>) server_hosting.get(2).get("DataInfo");
		link_adapter = new Server_hosting_link_Adapter(getActivity(), link);
		list_link.setAdapter(link_adapter);
	}

	/**
	 * 点击事件
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.link_back:
				getActivity().finish();
				break;
			default:
				break;
			}
		}
	};

}
