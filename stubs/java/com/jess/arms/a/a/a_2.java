// Stand-in for the MVP framework's app component (a_2), which can't be had here: what the app's
// Dagger components take from it.
package com.jess.arms.a.a;

import retrofit2.Retrofit;

public interface a_2 {
    Retrofit retrofit();
}
