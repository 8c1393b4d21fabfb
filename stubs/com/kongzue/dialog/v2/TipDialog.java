// Stand-in for the kongzue dialog library (com.kongzue.dialog): a short tip, shown as a Toast.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.widget.Toast;

public class TipDialog {
    /**
     * Shows text briefly (howLong 0) or longer (howLong 1); type, the tip's icon, is not drawn here.
     */
    public static void show(Context context, String text, int howLong, int type) {
        Toast.makeText(context, text, howLong == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
