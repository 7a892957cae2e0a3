/*
 * Settings screen: choosing a radio button records a type from 1 to 4, and the commit button
 * copies that type into the global RequestUrl.type when the access ID field is not blank. A
 * successful commit shows a toast and closes the screen. A blank field shows a toast and the
 * screen stays open. The access ID text is only checked for blankness; the shown code does not
 * store it.
 */
package com.m7.imkfsdk;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.moor.imkf.requesturl.RequestUrl;

public class SettingActivity extends Activity {
	private EditText accessId_edt;
	private Button commit;
	private RadioGroup mRadioGroup;
	/**
	 * Stays 0 until a radio button is chosen; 0 falls to the default branch on commit and leaves
	 * RequestUrl.type unchanged.
	 */
	private int type = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kf_activity_setting);
		mRadioGroup = (RadioGroup) findViewById(R.id.setting_rg);
		accessId_edt = (EditText) findViewById(R.id.setting_accessid);
		commit = (Button) findViewById(R.id.setting_commit);
		
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.setting_rb1:
					type = 1;
					break;

				case R.id.setting_rb2:
					type = 2;
					break;
					
				case R.id.setting_rb3:
					type = 3;
					break;
					
				case R.id.setting_rb4:
					type = 4;
					break;

				default:
					break;
				}
			}
		});
		
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming means a field of only spaces counts as blank.
				if (!accessId_edt.getText().toString().trim().equals("")) {
					switch (type) {
					case 1:
						RequestUrl.type = 1;
						break;
						
					case 2:
						RequestUrl.type = 2;
						break;
						
					case 3:
						RequestUrl.type = 3;
						break;

					// Type 4 can be chosen but falls here, so RequestUrl.type keeps its earlier
					// value, yet the screen still shows the toast and closes.
					default:
						break;
					}
					Toast.makeText(SettingActivity.this, "",Toast.LENGTH_SHORT).show();
					SettingActivity.this.finish();
				}else{
					Toast.makeText(SettingActivity.this, "",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
