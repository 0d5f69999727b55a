/*
 * Shows the 电信 page. newInstance stores the whole response string in the arguments under "TAG".
 * onCreateView inflates the layout and calls initcontral, which finds the list, wires the back
 * button and calls init. init parses the string with GsonTools.lMaps and lists the "DataInfo" of
 * element 1 through Server_hosting_telecom_Adapter. The back button finishes the host activity.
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
import com.jalnefen.adapter.Server_hosting_telecom_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Server_hosting_telecom extends Fragment {

	private static String TAG = "TAG";
	private ListView list_telecom;
	private Server_hosting_telecom_Adapter telecom_adapter;
	private List<Map<String, Object>> server_hosting;
	private List<Map<String, Object>> telecom;

	/**
	 * 生成newInstance()
	 * 
	 */
	public static Server_hosting_telecom newInstance(String s) {
		Server_hosting_telecom telecomfragment = new Server_hosting_telecom();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, s);
			telecomfragment.setArguments(bundle);
		}
		return telecomfragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.server_hosting_telecom, container, false);
		initcontral(view);
		return view;
	}

	private void initcontral(View view) {
		list_telecom = (ListView) view.findViewById(R.id.list_telecom);
		view.findViewById(R.id.telecom_back).setOnClickListener(
				onClickListener);
		// Must follow the lookup of list_telecom, since init sets the adapter on it.
		init();
	}

	/**
	 * 解析数据并绑定列表
	 */
	public void init() {
		// A null stored string makes result.toString() throw NullPointerException.
		String result = getArguments().getString(TAG);
		server_hosting = GsonTools.lMaps(result.toString());
		// Index 1 matches this page's tab position. A parsed list with fewer than two elements
		// throws IndexOutOfBoundsException, and the cast checks only the List type, not that its
		// elements are maps.
		telecom = (List<Map<String, Object>>) server_hosting.get(1).get("DataInfo");
		telecom_adapter = new Server_hosting_telecom_Adapter(getActivity(),
				telecom);
		list_telecom.setAdapter(telecom_adapter);
	}


	/**
	 * 点击事件
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.telecom_back:
				getActivity().finish();
				break;
			default:
				break;
			}

		}
	};

}
