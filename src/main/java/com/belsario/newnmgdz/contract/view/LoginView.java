/*
 * Callbacks through which a login presenter reports the result of a login request.
 */
package com.belsario.newnmgdz.contract.view;

public interface LoginView {
    void onLoginSuccess(String accessToken, String mobileBt);

    void onLoginFailed(Throwable t);
}
