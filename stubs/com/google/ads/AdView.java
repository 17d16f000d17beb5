// Stand-in for com.google.ads.AdView (see Ad.java): an empty View of the banner's size, so it can be
// added to a layout; it serves no ad and tells its listener so.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {

    private final AdSize size;
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String publisherId) {
        super(activity);
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(size.width * density), widthMeasureSpec),
                resolveSize(Math.round(size.height * density), heightMeasureSpec));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports NO_FILL at once and never fetches, whereas the real view requests an ad over the
     * network.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
        }
    }
}
