/*
 * Presenter for the home screen. It adds a version lookup to the login flow it inherits and uses
 * the Api built by LoginPresenter.
 */
package com.belsario.newnmgdz.mvp.presenter;

import com.belsario.newnmgdz.module.contract.HomeView;
import com.belsario.newnmgdz.mvp.model.api.ApiCallback;
import com.belsario.newnmgdz.mvp.model.entity.ZfVersionInfo;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class HomePresenter extends LoginPresenter {
    private final HomeView view;

    @Inject
    public HomePresenter(HomeView view, Retrofit retrofit) {
        super(view, retrofit);
        // Keeps its own HomeView reference, because the parent's field is private and typed as
        // LoginView.
        this.view = view;
    }

    /**
     * Requests only the version info for schoolId and hands it to onVersionCheck. A failure falls
     * to ApiCallback's empty onError, so the view hears nothing.
     */
    public void loadSchoolInfo(String schoolId) {
        api.version(schoolId).enqueue(new ApiCallback<ZfVersionInfo>() {
            @Override
            protected void onSuccess(ZfVersionInfo body) {
                view.onVersionCheck(body);
            }
        });
    }
}
