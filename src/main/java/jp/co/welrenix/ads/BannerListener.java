package jp.co.welrenix.ads;

import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class BannerListener implements c_2 {
    final AdManager manager;
    
    BannerListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(a_2 view) {
    }

    @Override
    public void b(a_2 view) {
    }

    @Override
    public void a(a_2 view, e_2 error) {
    }

    @Override
    public void c(a_2 view) {
    }

    @Override
    public void d(a_2 view) {
    }    
}
