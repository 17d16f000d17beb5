// Stand-in for com.facebook.android.DialogError (see Facebook.java): an error a dialog reports.
package com.facebook.android;

public class DialogError extends Throwable {
}
