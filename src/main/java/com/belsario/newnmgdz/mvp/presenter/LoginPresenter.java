/*
 * Presenter that sends login requests through Api and reports each result to a LoginView. It
 * builds Api from the injected Retrofit and shares it with subclasses through the protected field.
 * Results arrive on the main thread because of App's callback executor.
 */
package com.belsario.newnmgdz.mvp.presenter;

import com.belsario.newnmgdz.contract.view.LoginView;
import com.belsario.newnmgdz.mvp.model.api.Api;
import com.belsario.newnmgdz.mvp.model.api.ApiCallback;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class LoginPresenter {
    protected final Api api;
    private final LoginView view;

    @Inject
    public LoginPresenter(LoginView view, Retrofit retrofit) {
        this.view = view;
        api = retrofit.create(Api.class);
    }

    /** Logs in at the school's login URL; clientId is the school's app key. */
    public void login(String userName, String passWord, String clientId, String homeUrl, String mobileBt) {
        // homeUrl is sent as the "service" field and mobileBt as "mobileBT".
        api.login(userName, passWord, clientId, homeUrl, mobileBt).enqueue(new ApiCallback<Map<String, String>>() {
            @Override
            protected void onSuccess(Map<String, String> body) {
                // The token is null if the reply has no access_token key. mobileBt comes back from
                // the request arguments, not from the reply.
                view.onLoginSuccess(body.get("access_token"), mobileBt);
            }

            @Override
            protected void onError(Throwable t) {
                // For a non-2xx reply, t's message is the server's error text.
                view.onLoginFailed(t);
            }
        });
    }
}
