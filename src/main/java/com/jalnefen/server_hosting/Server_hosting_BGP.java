/*
 * Shows the BGP page. newInstance stores the whole response string in the fragment's arguments.
 * onCreateView inflates the layout, wires the back button and calls init. init parses the string
 * with GsonTools.lMaps and lists the "DataInfo" of element 0 through Server_hosting_BGP_Adapter.
 * The back button finishes the host activity.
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
import com.jalnefen.adapter.Server_hosting_BGP_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

/**
 * bgpfragment
 */
public class Server_hosting_BGP extends Fragment {

	/**
	 * Argument key shared by newInstance and init. Here it is "result", while the other page
	 * fragments use "TAG"; both methods must use the same value.
	 */
	private static String TAG = "result";
	private ListView list_bgp;
	private Server_hosting_BGP_Adapter bgp_adapter;
	private List<Map<String, Object>> server_hosting;
	private List<Map<String, Object>> bgp;

	/**
	 * 生成newInstance()
	 * 
	 */
	public static Server_hosting_BGP newInstance(String s) {
		Server_hosting_BGP bgpfragment = new Server_hosting_BGP();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, s);
			bgpfragment.setArguments(bundle);
		}
		return bgpfragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.server_hosting_bgp, container,
				false);
		initcontral(view);
		return view;
	}

	private void initcontral(View view) {
		list_bgp = (ListView) view.findViewById(R.id.list_bgp);
		// init runs last because it sets the adapter on list_bgp, which must already be found.
		view.findViewById(R.id.bgp_back).setOnClickListener(onClickListener);
		init();
	}

	/**
	 * 解析数据并绑定列表
	 */
	public void init() {

		// A null stored string makes result.toString() throw NullPointerException.
		String result = getArguments().getString(TAG);
		server_hosting = GsonTools.lMaps(result.toString());
		// An empty parsed list makes get(0) throw IndexOutOfBoundsException. The cast checks only
		// the List type; its elements are assumed to be maps.
		bgp = (List<Map<String, Object>>) server_hosting.get(0).get("DataInfo");
		bgp_adapter = new Server_hosting_BGP_Adapter(getActivity(), bgp);
		list_bgp.setAdapter(bgp_adapter);
	}

	/**
	 * 点击事件
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bgp_back:
				getActivity().finish();
				break;
			}

		}
	};

}
