// Stand-in for the ad service's SDK (not rebuilt here): the banner's listener.
package com.google.ads;

public interface c_2 {
    void a(a_2 view);

    void b(a_2 view);

    void a(a_2 view, e_2 error);

    void c(a_2 view);

    void d(a_2 view);
}
