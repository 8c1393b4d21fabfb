// Stand-in for the app maker's framework: the H5 pay page. No payment can be made here: it shows
// "未支付" and finishes without paying.
package com.zsxf.framework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class PayWebBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("未支付");
        message.setGravity(Gravity.CENTER);
        setContentView(message);
        Toast.makeText(this, "未支付", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
