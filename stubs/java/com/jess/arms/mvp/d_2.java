// Stand-in for the MVP framework's view interface (d_2), which can't be had here.
package com.jess.arms.mvp;

public interface d_2 {
    /** Shows a message. */
    void z(String message);

    /** Hides the loading state. */
    void A();

    /** Shows the loading state. */
    void p();
}
