/*
 * Fragment that lists recommended hosting offers. newInstance stores the response string in the
 * arguments under "result". After the view is created, init parses it with GsonTools.lMaps, takes
 * the "DataInfo" list from the first element, and hands it to Hosting_recommend_adapter. The back
 * button finishes the host activity, and onCreate registers that activity in Global.listactivity.
 */
package com.jalnefen.hosting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.Hosting_recommend_adapter;
import com.jalnefen.config.Global;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Hostingrecommend_FragmentActivity extends Fragment {
	/**
	 * Key of the arguments entry that newInstance writes and init reads.
	 */
	private static String TAG = "result";
	private static List<Map<String, Object>> hosting;
	private ListView recimmend_list;
	private Hosting_recommend_adapter hosting_recommend_adapter;
	List<Map<String, Object>> list_recommend;

	public static Hostingrecommend_FragmentActivity newInstance(String string) {
		Hostingrecommend_FragmentActivity rfragment = new Hostingrecommend_FragmentActivity();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, string);
			rfragment.setArguments(bundle);
		}
		return rfragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the host activity to the shared list that Hosting_successActivity empties and
		// finishes after an order succeeds.
		Global.listactivity.add(getActivity());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hosting_recommend, container,
				false);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recimmend_list = (ListView) getView().findViewById(
				R.id.hosting_recommend_list);

		// 返回
		getView().findViewById(R.id.hosting_rebuy_back).setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getActivity().finish();
					}
				});
		// init runs only after recimmend_list has been found, because it sets that list view's
		// adapter.
		init();
	}

	private void init() {
		String string = getArguments().getString(TAG);
		hosting = GsonTools.lMaps(string.toString());
		// Index 0 holds the recommended list, while the cloud fragment reads index 1 of the same
		// parsed data. An empty parsed list fails here.
		list_recommend = (List<Map<String, Object>>) hosting.get(0).get("DataInfo");
		hosting_recommend_adapter = new Hosting_recommend_adapter(getActivity(),
				list_recommend);
		recimmend_list.setAdapter(hosting_recommend_adapter);
	}

}
