// Stand-in for the PromptDialog library (me.leefeng.promptlibrary): a loading dialog that stays
// until dismissed, and short success and error messages, on the platform's AlertDialog and Toast.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.Toast;

public class PromptDialog {
    private final Activity activity;
    private AlertDialog loading;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Kept for callers; this stand-in shows its dialog without animation.
     */
    public void setViewAnimDuration(long duration) {
    }

    /**
     * Shows the loading dialog with text, or changes the text of the one already shown.
     */
    public void showLoading(String text) {
        if (loading == null) {
            loading = new AlertDialog.Builder(activity)
                    .setMessage(text)
                    .setView(new ProgressBar(activity))
                    .setCancelable(false)
                    .create();
        }
        loading.setMessage(text);
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * Closes the loading dialog and shows text briefly.
     */
    public void showSuccess(String text) {
        dismiss();
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the loading dialog and shows text briefly.
     */
    public void showError(String text) {
        dismiss();
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void dismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
