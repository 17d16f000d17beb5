// Stand-in for com.google.ads.AdView (see Ad.java): an empty View, so it can be added to a layout;
// it serves no ad and tells its listener so.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {

    private AdListener listener;

    public AdView(Activity activity, AdSize size, String publisherId) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
        }
    }
}
