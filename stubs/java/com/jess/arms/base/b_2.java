// Stand-in for the MVP framework's base activity (b_2), which can't be had here: it hands the app
// component to m(), sets o()'s layout and binds its views, then calls i().
package com.jess.arms.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.jess.arms.a.a.a_2;

import javax.inject.Inject;

public abstract class b_2<P> extends AppCompatActivity {
    protected final String a = getClass().getSimpleName();
    @Inject
    public P e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application is the app component.
        m((a_2) getApplication());
        int layoutId = o(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
            // The Unbinder is dropped, so views stay bound; the framework's activity unbinds them
            // in onDestroy.
            ButterKnife.bind(this);
        }
        i(savedInstanceState);
    }

    public abstract void m(a_2 appComponent);

    public abstract int o(Bundle savedInstanceState);

    public abstract void i(Bundle savedInstanceState);
}
