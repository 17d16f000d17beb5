// Stand-in for com.google.ads.AdSize (see Ad.java): the banner size.
package com.google.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
