/*
 * Builds the one Retrofit instance that every presenter and screen gets through retrofit(), and
 * counts started activities so it can tell when the app returns from the background. onCreate
 * creates Retrofit once, with a base URL from resources, an OkHttp client wrapped by
 * RetrofitUrlManager, a main-thread callback executor and Gson conversion. The app registers
 * itself for activity lifecycle callbacks, and onActivityStopped and onActivityStarted share the
 * started count and the background flag.
 */
package com.belsario.newnmgdz;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belsario.newnmgdz.mvp.ui.activity.HomeActivity;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// The application is the app component that the base activity hands to m().
public class App extends Application implements com.jess.arms.a.a.a_2, Application.ActivityLifecycleCallbacks {
    /**
     * Created in onCreate, so retrofit() returns null if it is called before then.
     */
    private Retrofit retrofit;
    /**
     * Goes up once per start and down once per stop. When it is 0, no activity is visible.
     */
    private int startedActivities;
    private boolean wentToBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        com.vondear.rxtool.u.a_2.init(this);
        // Retrofit posts each callback through this handler, so onSuccess and onError in
        // ApiCallback run on the main thread and presenters can touch views directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // RetrofitUrlManager lets a request that carries a "Domain-Name" header go to a URL
        // registered with putDomain, as the login call does.
        retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .client(RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder()).build())
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public Retrofit retrofit() {
        return retrofit;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Back in the foreground: the home screen logs in again.
        if (startedActivities++ == 0 && wentToBackground && activity instanceof HomeActivity) {
            ((HomeActivity) activity).onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // For example, the count goes 1 → 0 when the last visible activity stops, and the flag is
        // set. The next start then sees 0 before its increment.
        if (--startedActivities == 0) {
            wentToBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
