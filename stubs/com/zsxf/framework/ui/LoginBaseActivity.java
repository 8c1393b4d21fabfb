// Stand-in for the app maker's framework: the sign-in screen. Signing in is not available here:
// the screen says so and goes back without a token (it never writes login_token).
package com.zsxf.framework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoginBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("此处无法登录");
        message.setGravity(Gravity.CENTER);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        root.addView(message);
        root.addView(back);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
