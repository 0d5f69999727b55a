/*
 * Inflates the wx_anli layout, whose back view closes the hosting activity.
 */
package com.jalnefen.weixin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbedor.jalnefen.R;

public class Wx_Anli extends Fragment {
	public static Wx_Anli newInstance(Bundle bundle) {
		Wx_Anli wx_anli= new Wx_Anli();
		// Arguments are set only when a bundle is given. WenxinInfoActivity passes null, so none
		// are set.
		if (bundle != null)
			wx_anli.setArguments(bundle);
		return wx_anli;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wx_anli, container, false);
		initcontral(view);
		return view;
	}
	private void initcontral(View view)
	{
		view.findViewById(R.id.wx_anli_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
	}
}
