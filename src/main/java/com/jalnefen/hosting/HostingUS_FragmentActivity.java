/*
 * Shows a list built from the "DataInfo" entry of the element at index 3 of a list of maps parsed
 * from a JSON string given at creation. newInstance stores the string in the arguments under TAG,
 * and onCreate adds the host activity to Global.listactivity. onViewCreated finds the list view,
 * makes the back button finish the host activity, and then calls init to parse the string and
 * attach a Hosting_us_adapter.
 */
package com.jalnefen.hosting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.Hosting_us_adapter;
import com.jalnefen.config.Global;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class HostingUS_FragmentActivity  extends Fragment {
	private static String TAG = "result";
	private ListView us_list;
	/**
	 * Static: every instance shares the result that was parsed last.
	 */
	private static List<Map<String, Object>> hosting;
	private List<Map<String, Object>> list_us;
	private Hosting_us_adapter hosting_us_adapter;
	
	public static HostingUS_FragmentActivity newInstance(String data) {  
		HostingUS_FragmentActivity uSFragment = new HostingUS_FragmentActivity();  
	    Bundle bundle = new Bundle();  
	    if (bundle !=null)
	    {
	    	bundle.putString(TAG, data);  
	    	uSFragment.setArguments(bundle);  
	    }
	    return uSFragment;  
	}  
  
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
	  super.onCreate(savedInstanceState);
	  Global.listactivity.add(getActivity());
	}  
	  
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
	    Bundle savedInstanceState) {  
	  return inflater.inflate(R.layout.hosting_us, container, false);
	}  
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		us_list = (ListView) getView().findViewById(R.id.hosting_us_list);
		getView().findViewById(R.id.hosting_usbuy_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getActivity().finish();
			}
		});
		// Runs only after us_list is found, because init sets the adapter on it.
		init();
	  
	}
	private void  init(){
		
		String data = getArguments().getString(TAG);
		hosting = GsonTools.lMaps(data.toString());
		list_us = (List<Map<String, Object>>) hosting.get(3).get("DataInfo");
		hosting_us_adapter = new Hosting_us_adapter(getActivity(), list_us);
		us_list.setAdapter(hosting_us_adapter);
	}
}
