// Stand-in for the 7moor customer-service SDK's chat screen: there is no service here, so it says so and closes.
package com.m7.imkfsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class KFMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "customer service unavailable", Toast.LENGTH_SHORT).show();
        finish();
    }
}
