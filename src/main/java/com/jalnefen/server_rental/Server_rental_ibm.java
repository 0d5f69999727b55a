/*
 * Fragment that lists the rental packages at index 3 of the parsed result, with a back control.
 * newInstance puts the full result string into the arguments under TAG. onCreateView inflates the
 * layout and wires the back control, then initcontral finds the list and calls init, which parses
 * the string and binds entry 3's "DataInfo" list to Server_Rental_ibm_Adapter.
 */
package com.jalnefen.server_rental;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.Server_Rental_ibm_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Server_rental_ibm extends Fragment {
	private ListView list_ibm;
	private Server_Rental_ibm_Adapter ibm_adapter;
	private static String TAG = "TAG";
	private List<Map<String, Object>> server_rental;
	private List<Map<String, Object>> ibm;

	public static Server_rental_ibm newInstance(String result) {

		Server_rental_ibm server_rental_ibm = new Server_rental_ibm();

		Bundle bundle = new Bundle();
		if (bundle != null) {
			// init reads this value back under TAG, so the key must match on both sides.
			bundle.putString(TAG, result);
			server_rental_ibm.setArguments(bundle);
		}

		return server_rental_ibm;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.server_rental_ibm, container,
				false);
		view.findViewById(R.id.retal_ibm_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Closes the whole host activity, not only this tab.
						getActivity().finish();
					}
				});
		initcontral(view);
		return view;
	}

	private void initcontral(View view) {
		list_ibm = (ListView) view.findViewById(R.id.list_IBM);
		init();
	}

	public void init() {
		// getArguments() is null unless the fragment came from newInstance, and a null result
		// string fails at toString() on the next line.
		String result = getArguments().getString(TAG);
		server_rental = GsonTools.lMaps(result.toString());// Gson工具类解析得到的服务器租赁套餐数据
		// The parsed list must have at least four entries, and entry 3's "DataInfo" must be a list
		// of maps; otherwise the get or the cast throws, or null reaches the adapter.
		ibm = (List<Map<String, Object>>) server_rental.get(3).get("DataInfo");
		ibm_adapter = new Server_Rental_ibm_Adapter(this.getActivity(), ibm);
		list_ibm.setAdapter(ibm_adapter);
	}

}
