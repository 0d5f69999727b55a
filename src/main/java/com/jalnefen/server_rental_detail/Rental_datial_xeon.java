/*
 * Fragment that shows the rental detail items at index 1 of the parsed result in the shared
 * rental_detail_list layout. newInstance puts the whole result string into the arguments under
 * TAG. onCreateView inflates the layout, and initcontral finds the list, sets the back control and
 * calls init. init parses the string and gives entry 1's "DataInfo" list to Rental_datail_Adapter.
 */
package com.jalnefen.server_rental_detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.Rental_datail_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Rental_datial_xeon extends Fragment {

	private ListView detail_list;
	private Rental_datail_Adapter adapter;
	private static String TAG = "TAG";
	private List<Map<String, Object>> rental_detail;
	private List<Map<String, Object>> xeon;

	public static Rental_datial_xeon newInstance(String result) {

		Rental_datial_xeon rental_datial_xeon = new Rental_datial_xeon();

		Bundle bundle = new Bundle();
		if (bundle != null) {
			// Saved under TAG, the same key init uses to read it.
			bundle.putString(TAG, result);
			rental_datial_xeon.setArguments(bundle);
		}

		return rental_datial_xeon;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rental_detail_list, container,
				false);
		initcontral(view);
		return view;
	}

	private void initcontral(View view) {
		detail_list = (ListView) view.findViewById(R.id.rental_detail_list);
		view.findViewById(R.id.retal_detail_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Finishes the host activity, closing this screen entirely.
						getActivity().finish();
					}
				});
		init();
	}

	private void init() {
		// getArguments() is null unless newInstance built this fragment, and a null string fails
		// at toString().
		String result = getArguments().getString(TAG);
		rental_detail = GsonTools.lMaps(result.toString());
		// Requires at least two parsed entries, with entry 1's "DataInfo" holding a list of maps;
		// fewer entries throw IndexOutOfBoundsException, and a missing key sends null to the
		// adapter.
		xeon = (List<Map<String, Object>>) rental_detail.get(1).get("DataInfo");
		adapter = new Rental_datail_Adapter(this.getActivity(), xeon);
		detail_list.setAdapter(adapter);
	}

}
