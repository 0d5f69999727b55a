/*
 * Shows two password-saving switches and an update check. The switches keep their choices in the
 * "LoginState" preferences: onCreateView and onResume set each switch from the stored values, and
 * each switch's listener writes the new choice back and commits. The update row creates an
 * UpdateManager with appUpdateCb. The callback offers a download when an update exists, shows a
 * progress dialog while it runs, calls update() on success and offers a retry on failure.
 */
package com.jalnefen.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Global;
import com.jalnefen.util.DialogHelper;
import com.jalnefen.util.SlidButton;
import com.jalnefen.util.UpdateManager;

public class Setting_fragment extends Fragment implements View.OnClickListener
{
	 /**
	  * issavepwd mirrors the "auto" and "SavePassword" keys; issaveoapwd mirrors the key named by
	  * Global.SaveOAPassword.
	  */
	 private SlidButton issavepwd,issaveoapwd;
	 private SharedPreferences sp;
	 private SharedPreferences.Editor editor;
	 /**
	  * Read once in onCreateView; onResume reads the preference again instead of this field.
	  */
	 private boolean auto_bl;
	 private RelativeLayout habit;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_setting_fragmetn, container, false);
		initcontral(view);
        sp = getActivity().getSharedPreferences("LoginState",getActivity().MODE_PRIVATE);  
        auto_bl= sp.getBoolean("auto", false);
        // Initial switch state comes from the stored "auto" flag, which onResume shows again.
        issavepwd.setnowChoose(auto_bl);  
        // The editor is created after initcontral registered the listeners, so the listeners rely
        // on it being set before any toggle. Every write in this fragment goes through this one
        // editor.
        editor = sp.edit(); 
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume shows the stored choices: "auto" (which the login screens' auto box also sets)
		// for the password switch; for OA the stored choice or, while none is stored, on when OA is
		// logged in (Global.IsOALogin), which then stores it.
		String oaSaved = sp.getString(Global.SaveOAPassword, null);
		if(sp.getBoolean("auto", false)){//判定微信是否保存密码
			issavepwd.setnowChoose(true);  
			Global.IsSavePassword="yien";//是否保存密码
			editor.putString("SavePassword","123");
			editor.putBoolean("auto", true);
		}  
		else{
			issavepwd.setnowChoose(false);  
			editor.putBoolean("auto", false);
			editor.putString("SavePassword","");
		}
		// Example: nothing is stored and Global.IsOALogin is 1, so the switch turns on and "456"
		// is stored, and later resumes follow that stored value. A stored "" keeps the switch off
		// even while OA is logged in.
		if(oaSaved == null ? Global.IsOALogin!=0 : !oaSaved.equals("")){//判定oa是否保存密码
			issaveoapwd.setnowChoose(true);  
			Global.IsSaveOAPassword="yien";//是否保存密码
			editor.putString(Global.SaveOAPassword,"456");
		
		}
		else{
			issaveoapwd.setnowChoose(false);
			editor.putString(Global.SaveOAPassword,oaSaved);//null: no choice yet, stays unset
		}
		// commit writes synchronously, saving both switches' keys in one step.
		editor.commit();
	}
	private void initcontral(View view) {
		//检查更新
		view.findViewById(R.id.updata).setOnClickListener(this);
		issavepwd=(SlidButton) view.findViewById(R.id.issavepwd);//微信
		issaveoapwd=(SlidButton) view.findViewById(R.id.issaveoapwd);//oa
		//按钮状态
		issavepwd.SetOnChangedListener(new SlidButton.OnChangedListener(){	
			// checkState is ignored and the switch's current choice is read instead.
			// "SavePassword" becomes "123" when on and "" when off, the same values onResume
			// writes.
			@Override
			public void OnChanged(boolean checkState) {
			//保存点击按钮的状态
				if(issavepwd.getnowChoose()){
					editor.putBoolean("auto", true);
					editor.putString("SavePassword","123");
				}else{
					editor.putString("SavePassword","");
					editor.putBoolean("auto", false);
				}
				editor.commit();
			}
			
		});
		
		//oa保存密码按钮状态
		issaveoapwd.SetOnChangedListener(new SlidButton.OnChangedListener(){	
			@Override
			public void OnChanged(boolean checkState) {
			//保存点击按钮的状态
				if(issaveoapwd.getnowChoose()){
					// Off stores "" rather than leaving the key unset, so onResume then keeps the
					// switch off regardless of the OA login state.
					editor.putString(Global.SaveOAPassword,"456");
				}else{
					editor.putString(Global.SaveOAPassword,"");
				}
				editor.commit();
			}
			
		});
		
		
	}
//检查更新
	private ProgressDialog updateProgressDialog;
	/**
	 * A new manager is made on each click; appUpdateCb reads this field when it runs, so it always
	 * acts on the latest manager.
	 */
	private UpdateManager updateMan;
	@Override
	public void onClick(View arg0) {
		// Only the updata row is registered with this listener, so each click here starts a fresh
		// update check.
		updateMan = new UpdateManager(getActivity(),appUpdateCb);
		updateMan.checkUpdate();//检查更新
	
		
	}
	
	UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {
		@Override
		public void downloadProgressChanged(int progress) {
			// Progress is applied only while the dialog opened from the update prompt is showing;
			// calls before it opens or after it is dismissed change nothing.
			if (updateProgressDialog != null && updateProgressDialog.isShowing())
				updateProgressDialog.setProgress(progress);
		}
		
		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
			//如果更新成功
			if (updateProgressDialog != null && updateProgressDialog.isShowing())
				updateProgressDialog.dismiss();
			// The progress dialog is dismissed first on both paths. Success hands over to
			// update(); failure asks whether to download again.
			if (sucess) {
				updateMan.update();
			
			} else {
				DialogHelper.Confirm(getActivity(),
							R.string.dialog_error_title,
							R.string.dialog_downfailed_msg,
							R.string.dialog_downfailed_btndown,
							new DialogInterface.OnClickListener() {
								// The retry calls downloadPackage on the same manager and opens no
								// new progress dialog.
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// 点击下载
									updateMan.downloadPackage();
								}
							},
							R.string.dialog_downfailed_btnnext,
							null);
			}
		}
		
		@Override
		public void downloadCanceled() {
		}
		
		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, String updateInfo, String content) {
			// When hasUpdate is false, a plain alert reports that the installed version is already
			// the latest.
			if (hasUpdate) {
				//弹出提示对话框
				DialogHelper.Confirm(getActivity(),getText(R.string.dialog_update_title),
						getText(R.string.dialog_update_msg).toString()+updateInfo+getText(R.string.dialog_update_msg2).toString(),
						content,
						getText(R.string.dialog_update_btnupdate),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								//显示下载进度
								updateProgressDialog = new ProgressDialog(getActivity());
								updateProgressDialog.setMessage(getText(R.string.dialog_downloading_msg));
								updateProgressDialog.setIndeterminate(false);
								updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								updateProgressDialog.setMax(100);
								updateProgressDialog.setProgress(0);
								updateProgressDialog.show();
								
								// The download starts only after the dialog is showing, so early
								// progress calls are not dropped.
								updateMan.downloadPackage();
							}
						},
						getText(R.string.dialog_update_btnnext),
						null);
			} else{
				new AlertDialog.Builder(getActivity())
				.setTitle("版本更新")
				.setMessage("已是最新版")
				.setPositiveButton("确定", null)
				.show();
			}
		}
	};
}
