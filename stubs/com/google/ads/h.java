// Stand-in for the ad service's SDK (not rebuilt here): the banner view. It keeps its listener and the
// request it is asked to load, and shows nothing.
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class h extends FrameLayout implements a_2 {
    public c_2 listener;
    public d_2 request;

    public h(Activity activity, g size, String unitId) {
        super(activity);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        this.request = request;
    }
}
