// Stand-in for the MVP framework's view interface (d_2), which can't be had here: z shows a
// message, A hides the loading state, p shows it.
package com.jess.arms.mvp;

public interface d_2 {
    void z(String message);

    void A();

    void p();
}
