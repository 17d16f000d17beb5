// Stand-in for com.facebook.android.FacebookError (see Facebook.java): an error the service reports.
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
