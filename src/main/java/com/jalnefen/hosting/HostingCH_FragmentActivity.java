/*
 * Shows a list built from a JSON string handed in at creation. newInstance stores that string in
 * the fragment's arguments under the key held in TAG, and onCreate adds the host activity to
 * Global.listactivity. onViewCreated finds the list view, makes the back button finish the host
 * activity, and then calls init. init parses the string into a list of maps and binds a
 * Hosting_ch_adapter over the "DataInfo" list of the element at index 2.
 */
package com.jalnefen.hosting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.Hosting_ch_adapter;
import com.jalnefen.config.Global;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class HostingCH_FragmentActivity extends Fragment {

	private static String TAG = "result";
	private ListView ch_list;
	/**
	 * Static, so every instance of this fragment shares one parsed result, which whichever
	 * instance last runs init replaces.
	 */
	private static List<Map<String, Object>> hosting;
	private List<Map<String, Object>> list_ch;
	private Hosting_ch_adapter hosting_ch_adapter;
	
	public static HostingCH_FragmentActivity newInstance(String data) {  
		HostingCH_FragmentActivity cHFragment = new HostingCH_FragmentActivity();  
	    Bundle bundle = new Bundle();  
	    if (bundle !=null)
	    {
	    	bundle.putString(TAG, data);  
	    	cHFragment.setArguments(bundle);  
	    }
	    return cHFragment;  
	}  
  
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
	  super.onCreate(savedInstanceState);
	  Global.listactivity.add(getActivity());
	}  
	  
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
	    Bundle savedInstanceState) {  
	  return inflater.inflate(R.layout.hosting_ch, container, false);
	}  
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ch_list = (ListView) getView().findViewById(R.id.hosting_ch_list);
		getView().findViewById(R.id.hosting_chbuy_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getActivity().finish();
			}
		});
		// init must come after ch_list is assigned, because it sets the adapter on that view.
		init();
	  
	}
	private void  init(){
		
		String data = getArguments().getString(TAG);
		hosting = GsonTools.lMaps(data.toString());
		list_ch = (List<Map<String, Object>>) hosting.get(2).get("DataInfo");
		hosting_ch_adapter = new Hosting_ch_adapter(getActivity(), list_ch);
		ch_list.setAdapter(hosting_ch_adapter);
	}

}
