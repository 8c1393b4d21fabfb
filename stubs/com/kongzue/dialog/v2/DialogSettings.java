// Stand-in for the kongzue dialog library (com.kongzue.dialog): global settings the app sets.
// The platform dialogs of this stand-in look the same whatever their values.
package com.kongzue.dialog.v2;

public class DialogSettings {
    /** Colour theme of tips and waiting dialogs: 0 light, 1 dark. */
    public static int tip_theme = 0;
    /** Whether dialogs blur what lies behind them. */
    public static boolean use_blur = true;
}
