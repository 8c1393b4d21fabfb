// Stand-in for the kongzue dialog library (com.kongzue.dialog): the app only declares a field of
// this type and never creates one.
package com.kongzue.dialog.v2;

public class CustomDialog {
}
