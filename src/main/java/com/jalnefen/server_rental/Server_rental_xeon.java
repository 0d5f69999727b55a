/*
 * Fragment for the second tab: it lists the packages at index 1 of the parsed result. newInstance
 * saves the whole result string in the arguments under TAG. onCreateView inflates the layout, and
 * initcontral finds the list, sets the back control to finish the activity and calls init. init
 * parses the string and binds entry 1's "DataInfo" list to Server_Rental_xeon_Adapter.
 */
package com.jalnefen.server_rental;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.Server_Rental_xeon_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Server_rental_xeon extends Fragment {

	private ListView list_xeon;
	private Server_Rental_xeon_Adapter xeon_adapter;
	private static String TAG = "TAG";
	private List<Map<String, Object>> server_rental;
	private List<Map<String, Object>> xeon;

	public static Server_rental_xeon newInstance(String result) {

		Server_rental_xeon server_rental_xeon = new Server_rental_xeon();

		Bundle bundle = new Bundle();
		if (bundle != null) {
			// init reads this value back under the same TAG key.
			bundle.putString(TAG, result);
			server_rental_xeon.setArguments(bundle);
		}

		return server_rental_xeon;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.server_rental_xeon, container,
				false);
		initcontral(view);
		return view;
	}

	private void initcontral(View view) {
		list_xeon = (ListView) view.findViewById(R.id.list_xeon);
		view.findViewById(R.id.retal_xeon_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Finishes the hosting activity instead of going back one tab.
						getActivity().finish();
					}
				});
		init();
	}

	public void init() {
		// getArguments() returns null for an instance not built by newInstance.
		String result = getArguments().getString(TAG);
		server_rental = GsonTools.lMaps(result.toString());// Gson工具类解析得到的服务器租赁套餐数据
		// The parsed list needs at least two entries, with entry 1's "DataInfo" being a list of
		// maps; otherwise get or the cast throws, or a missing key passes null to the adapter.
		xeon = (List<Map<String, Object>>) server_rental.get(1).get("DataInfo");
		xeon_adapter = new Server_Rental_xeon_Adapter(this.getActivity(), xeon);
		list_xeon.setAdapter(xeon_adapter);

	}

}
