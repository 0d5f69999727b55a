/*
 * Shows a domain payment screen filled from strings in the starting Intent, and lets the user pick
 * a term of one to five from a spinner before submitting. Init must run before InitControl,
 * because InitControl copies those strings into the title, the name and price views and the button
 * label. A tap on the pay button hands the domain id and the chosen term to DomainAsynTask. The
 * image and the row around the spinner only open its drop-down.
 */
package com.jalnefen.hostingmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.asynctask.DomainAsynTask;
import com.jalnefen.base.BaseActivity;

public class DomainPayActivity extends BaseActivity implements View.OnClickListener{
	private Spinner domain_spinner;
	private ImageView domain_image_spinner;
	private RelativeLayout domain_relativelayout_spinner;
	private Button domain_pay_btn;
	private String domain_name,domain_id,domain_title,domain_btntext,domain_money;
    /**
     * Term choices for the spinner; the selected string is sent unchanged, so the request carries
     * "1" through "5".
     */
    private static final String[] year = {"1", "2", "3", "4", "5"};
    private ArrayAdapter<String> adapter;
    private LinearLayout domainpaylayout;
    private Button refresh;
    private LinearLayout load, loadfail;
    private TextView domain_name_textview,domain_money_textview;//域名
    private Button domain_reset_codebtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_domain_pay);
		// The order matters: Init fills the fields that InitControl then writes into the views.
		Init();
		InitControl();
	}

	private void InitControl() {
		SetText(domain_title);
		BackFinsh();
		load=(LinearLayout)findViewById(R.id.view_load);
		loadfail=(LinearLayout)findViewById(R.id.view_load_fail);
		refresh=(Button)findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		domainpaylayout=(LinearLayout)findViewById(R.id.domainpaylayout);
		domain_name_textview=(TextView)findViewById(R.id.domain_name);
		domain_money_textview=(TextView)findViewById(R.id.domain_money);
		domain_name_textview.setText(domain_name);
		domain_money_textview.setText(domain_money);
		domain_spinner=(Spinner)findViewById(R.id.domain_spinner);
		domain_pay_btn=(Button)findViewById(R.id.domain_paybnt);
		domain_pay_btn.setText(domain_btntext);
		domain_pay_btn.setOnClickListener(this);
		
		domain_image_spinner=(ImageView)findViewById(R.id.domain_image_spinner);//spinner按钮
		domain_image_spinner.setOnClickListener(this);
		domain_relativelayout_spinner=(RelativeLayout)findViewById(R.id.domain_relativelayout_spinner);
		domain_relativelayout_spinner.setOnClickListener(this);
	    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, year);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    domain_spinner.setAdapter(adapter);
	    domain_spinner.setPrompt("年限");
	}

	private void Init() {
		Intent intent=getIntent();
		// Extras are read only once, here; the activity has no other source for these values.
		domain_name=intent.getStringExtra("domain_name");
		domain_id=intent.getStringExtra("domain_id");
		domain_title=intent.getStringExtra("domain_title");
		domain_btntext=intent.getStringExtra("domain_btntext");
		domain_money=intent.getStringExtra("domain_money");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.domain_image_spinner:
		case R.id.domain_relativelayout_spinner:
			// Both surrounding views pass their taps to the spinner, so the whole row acts as one
			// control.
			domain_spinner.performClick();
			break;
		case R.id.domain_paybnt:
			// getSelectedItem returns one of the year strings; with five entries the spinner
			// starts at position 0, so "1" is sent unless the user changes it.
			DomainAsynTask domain=new DomainAsynTask(domain_id,domain_spinner.getSelectedItem().toString(),this,DomainPayActivity.this);
			domain.execute();
			break;
		}
		
	}

}
