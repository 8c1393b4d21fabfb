/*
 * Shows a bottom-anchored, screen-wide login sheet with two login choices and a cancel choice, and
 * reports the chosen one through LoginListener. The click handlers capture the caller's token and
 * hand it back unchanged to whichever login method is called. Every choice, cancel included, also
 * dismisses the dialog.
 */
package com.elmelio.audioclip.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmelio.audioclip.R;

public class DialogUtil {
    /**
     * Exactly one of these methods runs per login tap, and it receives the token that was passed
     * to showLoginDialog.
     */
    public interface LoginListener{
        void loginFromWX(String token);
        void loginFromQQ(String token);
    }

    public static void showLoginDialog(Activity context, String token, LoginListener loginListener){
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_login,null,false);
        contentView.findViewById(R.id.dlg_login_wx)
                .setOnClickListener(v -> {
                    loginListener.loginFromWX(token);
                    dialog.dismiss();
                });
        contentView.findViewById(R.id.dlg_login_qq)
                .setOnClickListener(v -> {
                    loginListener.loginFromQQ(token);
                    dialog.dismiss();
                });
        contentView.findViewById(R.id.dlg_login_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(contentView);
        // The view was inflated with no parent, so it has layout params only after setContentView
        // attaches it; reading them before that call would give null.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
//设置当前控件布局的宽度
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        dialog.show();

    }
}
