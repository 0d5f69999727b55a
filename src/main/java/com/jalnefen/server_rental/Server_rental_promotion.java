/*
 * Fragment for the first tab: it lists the packages at index 0 of the parsed result. newInstance
 * keeps the full result string in the arguments under TAG. onCreateView inflates the layout, and
 * initcontral finds the list, hooks the back control to finish the activity and calls init. init
 * parses the string and hands entry 0's "DataInfo" to Server_Rental_promotion_Adapter.
 */
package com.jalnefen.server_rental;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.Server_Rental_promotion_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Server_rental_promotion extends Fragment {
	private ListView promotion_list;
	private Server_Rental_promotion_Adapter rental_adapter;
	private static String TAG = "TAG";
	private List<Map<String, Object>> server_rental;
	private List<Map<String, Object>> promotion;
	public static Server_rental_promotion newInstance(String result) {

		Server_rental_promotion server_rental_promotion = new Server_rental_promotion();

		Bundle bundle = new Bundle();
		if (bundle != null) {
			// Stored under TAG, the same key init reads from, so renaming one side breaks the
			// lookup.
			bundle.putString(TAG, result);
			server_rental_promotion.setArguments(bundle);
		}

		return server_rental_promotion;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.server_rental_promotion,
				container, false);
		initcontral(view);
		return view;
	}

	private void initcontral(View view) {
		promotion_list = (ListView) view.findViewById(R.id.promotion_list);
		view.findViewById(R.id.retal_promotion_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ends the host activity, so every tab closes at once.
						getActivity().finish();
					}
				});
		init();
	}

	public void init() {
		// Works only for instances built by newInstance, because getArguments() is null otherwise.
		String result = getArguments().getString(TAG);
		server_rental = GsonTools.lMaps(result.toString());// Gson工具类解析得到的服务器租赁套餐数据
		// Needs at least one parsed entry whose "DataInfo" value is a list of maps; an empty
		// result list throws IndexOutOfBoundsException, and a missing key gives the adapter null.
		promotion = (List<Map<String, Object>>) server_rental.get(0).get("DataInfo");
		rental_adapter = new Server_Rental_promotion_Adapter(
				this.getActivity(), promotion);
		promotion_list.setAdapter(rental_adapter);

	}

}
