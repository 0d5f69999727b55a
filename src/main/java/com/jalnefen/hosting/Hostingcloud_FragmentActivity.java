/*
 * Fragment that lists cloud hosting offers. newInstance stores a JSON string in the fragment's
 * arguments. After the view is built, init parses that string with GsonTools.lMaps, takes the
 * "DataInfo" list of its second element, and binds it to the list view through
 * Hosting_cloud_adapter. The back button finishes the host activity.
 */
package com.jalnefen.hosting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.Hosting_cloud_adapter;
import com.jalnefen.config.Global;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Hostingcloud_FragmentActivity extends Fragment {

	/**
	 * Used as the key of the arguments entry, not as a log tag.
	 */
	private static String TAG = "result";
	private static List<Map<String, Object>> hosting;
	private ListView cloud_list;
	private Hosting_cloud_adapter hosting_cloud_adapter;
	List<Map<String, Object>> list_cloud;

	public static Hostingcloud_FragmentActivity newInstance(String data) {
		Hostingcloud_FragmentActivity cfragment = new Hostingcloud_FragmentActivity();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, data);
			cfragment.setArguments(bundle);
		}
		return cfragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the host activity so Hosting_successActivity can finish it after a successful
		// order.
		Global.listactivity.add(getActivity());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hosting_cloud, container, false);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cloud_list = (ListView) getView().findViewById(R.id.hosting_cloud_list);
		// 返回
		getView().findViewById(R.id.hosting_cloudbuy_back)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getActivity().finish();
					}
				});
		init();
	}

	private void init() {
		String string = getArguments().getString(TAG);
		// The argument string must parse into at least two map elements, because the second one is
		// read below.
		hosting = GsonTools.lMaps(string.toString());
		// Index 1 holds the cloud list. Hostingrecommend_FragmentActivity reads index 0 of the
		// same structure, so one response string can feed both fragments.
		list_cloud = (List<Map<String, Object>>) hosting.get(1).get("DataInfo");
		hosting_cloud_adapter = new Hosting_cloud_adapter(getActivity(),
				list_cloud);
		cloud_list.setAdapter(hosting_cloud_adapter);
	}

}
