/*
 * Shows the 海外 page. newInstance stores the whole response string in the arguments under "TAG".
 * onCreateView inflates the layout and calls initcontral, which finds the list, wires the back
 * button and calls init. init parses the string with GsonTools.lMaps and lists the "DataInfo" of
 * element 4 through Server_hosting_overseas_Adapter. The back button finishes the host activity.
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
import com.jalnefen.adapter.Server_hosting_overseas_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Server_hosting_overseas extends Fragment {

	private static String TAG = "TAG";
	private ListView list_overseas;
	private Server_hosting_overseas_Adapter overseas_adapter;
	private List<Map<String, Object>> server_hosting;
	private List<Map<String, Object>> overseas;

	/**
	 * 生成newInstance()
	 * 
	 */
	public static Server_hosting_overseas newInstance(String s) {
		Server_hosting_overseas overseasfragment = new Server_hosting_overseas();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, s);
			overseasfragment.setArguments(bundle);
		}
		return overseasfragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.server_hosting_overseas, container, false);
		initcontral(view);
		return view;
	}

	private void initcontral(View view) {
		list_overseas = (ListView) view.findViewById(R.id.list_overseas);
		view.findViewById(R.id.overseas_back).setOnClickListener(
				onClickListener);
		// Runs last because init attaches the adapter to list_overseas, found above.
		init();
	}

	/**
	 * 解析数据并绑定列表
	 */
	public void init() {
		// A null stored string makes result.toString() throw NullPointerException.
		String result = getArguments().getString(TAG);
		server_hosting = GsonTools.lMaps(result.toString());
		// Index 4 matches this page's tab position, the last of five. A parsed list with fewer
		// than five elements throws IndexOutOfBoundsException, and the cast checks only the List
		// type.
		overseas = (List<Map<String, Object>>) server_hosting.get(4).get("DataInfo");
		overseas_adapter = new Server_hosting_overseas_Adapter(getActivity(),
				overseas);
		list_overseas.setAdapter(overseas_adapter);
	}


	/**
	 * 点击事件
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.overseas_back:
				getActivity().finish();
				break;
			default:
				break;
			}
		}
	};

}
