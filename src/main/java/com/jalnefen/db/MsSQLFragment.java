/*
 * Lists the MSSQL databases. newInstance stores the whole server response in the fragment
 * arguments. When the view is created, init parses that response with GsonTools.lMaps and takes
 * the "DataInfo" list of its first element. That list is bound to the ListView through
 * DataBase_MsSQL_Adapter, and the back view finishes the host activity.
 */
package com.jalnefen.db;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.DataBase_MsSQL_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class MsSQLFragment extends Fragment{

	private static String TAG="TAG";
	private ListView mssql_list;
	private List<Map<String, Object>> database;
	private DataBase_MsSQL_Adapter mssql_adapter;
	private List<Map<String, Object>> mssql;
	
	/**
	 * The response is kept in the arguments, which the framework restores when it recreates the
	 * fragment.
	 */
	public static MsSQLFragment newInstance(String result){
		MsSQLFragment mssql=new MsSQLFragment();
		Bundle bundle=new Bundle();
		if (bundle!=null) {
			bundle.putString(TAG, result);
			mssql.setArguments(bundle);
		}
		return mssql;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_database_mssql, container, false);
		initcontral(view);
		return view;
	}
	private void initcontral(View view) {
		mssql_list=(ListView) view.findViewById(R.id.view_database_mssql_list);
		view.findViewById(R.id.view_database_mssql_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		init();
	}
	
	@SuppressWarnings("unchecked")
	public void init(){
		// This expects a non-null response whose parsed list has an element 0 with a list under
		// "DataInfo".
		String json=getArguments().getString(TAG);
		database=GsonTools.lMaps(json.toString());
		mssql=(List<Map<String, Object>>) database.get(0).get("DataInfo");
		// The name is read only when the list has an entry; an empty list still gets an adapter.
		if (!mssql.isEmpty()) {
			Log.i("数据库名字", (String) mssql.get(0).get("name"));
		}
		mssql_adapter=new DataBase_MsSQL_Adapter(getActivity(), mssql);
		mssql_list.setAdapter(mssql_adapter);
	}

}
