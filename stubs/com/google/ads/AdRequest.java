// Stand-in for com.google.ads.AdRequest (see Ad.java): a request for one banner.
package com.google.ads;

public class AdRequest {

    public enum ErrorCode {
        NO_FILL
    }
}
