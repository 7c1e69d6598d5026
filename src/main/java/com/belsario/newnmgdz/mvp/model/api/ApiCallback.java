/*
 * Base Retrofit callback used by every request in the app. It turns Retrofit's two outcomes into
 * onSuccess and onError.
 */
package com.belsario.newnmgdz.mvp.model.api;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a successful body to onSuccess; an error answer (its text as the message) or a failed
 * request to onError.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    protected abstract void onSuccess(T body);

    /**
     * Empty by default, so failures are silently dropped unless a subclass overrides this, as
     * HomePresenter's version call does not.
     */
    protected void onError(Throwable t) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx reply counts as success. The body can be null, for example when the reply has no
        // content.
        if (response.isSuccessful()) {
            onSuccess(response.body());
            return;
        }
        // Reading the error body can itself fail; that IOException is passed on instead. For
        // example, a 401 with body "bad password" arrives as an IOException whose message is "bad
        // password".
        try {
            onError(new IOException(response.errorBody().string()));
        } catch (IOException e) {
            onError(e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(t);
    }
}
