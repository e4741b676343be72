// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a banner view whose ad is a
// blank child view, added by loadAd and dropped by destroy.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * No ad size or unit ID needed, unlike the library.
     */
    public void loadAd(AdRequest request) {
        removeAllViews();
        addView(new View(getContext()));
    }

    public void destroy() {
        removeAllViews();
    }
}
