/*
 * Fragment that shows the rental packages found at index 2 of the parsed result in a ListView with
 * a back control. newInstance stores the whole result string in the arguments under TAG.
 * onCreateView inflates the layout, and initcontral finds the list, wires the back control and
 * calls init. init parses the string and hands the "DataInfo" list of that entry to
 * Server_Rental_dell_Adapter.
 */
package com.jalnefen.server_rental;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.Server_Rental_dell_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Server_rental_del extends Fragment {

	private ListView list_dell;
	private Server_Rental_dell_Adapter dell_adapter;
	private static String TAG = "TAG";
	private List<Map<String, Object>> server_rental;
	private List<Map<String, Object>> dell;

	public static Server_rental_del newInstance(String result) {

		Server_rental_del server_rental_del = new Server_rental_del();

		Bundle bundle = new Bundle();
		if (bundle != null) {
			// init reads the string back under the same TAG key, so both sides must use the same
			// key.
			bundle.putString(TAG, result);
			server_rental_del.setArguments(bundle);
		}

		return server_rental_del;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.server_rental_del, container,
				false);
		initcontral(view);
		return view;
	}

	private void initcontral(View view) {
		list_dell = (ListView) view.findViewById(R.id.list_dell);
		view.findViewById(R.id.retal_del_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Finishes the host activity rather than changing tab, so every tab closes
						// together.
						getActivity().finish();
					}
				});
		init();
	}

	public void init() {
		// A fragment created without newInstance has no arguments, and getArguments() then returns
		// null, so this fragment relies on the factory.
		String result = getArguments().getString(TAG);
		server_rental = GsonTools.lMaps(result.toString());// Gson工具类解析得到的服务器租赁套餐数据
		// Needs at least three parsed entries, with entry 2's "DataInfo" holding a list of maps;
		// fewer entries throw IndexOutOfBoundsException, and a missing key hands null to the
		// adapter.
		dell = (List<Map<String, Object>>) server_rental.get(2).get("DataInfo");
		dell_adapter = new Server_Rental_dell_Adapter(this.getActivity(), dell);
		list_dell.setAdapter(dell_adapter);

	}
}
