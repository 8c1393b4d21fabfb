// Stand-in for the app maker's framework: a text view for justified text, drawn as a plain TextView.
package com.zsxf.framework.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
