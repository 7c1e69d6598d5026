/*
 * Presenter for the splash screen. It sends two independent requests, one for school settings and
 * one for device registration, and routes each result to its own SplashView callbacks. Failures
 * are reduced to the Throwable's message. For a non-2xx reply that is the error body text; for a
 * network failure it is the exception's own message, which may be null.
 */
package com.belsario.newnmgdz.mvp.presenter;

import com.belsario.newnmgdz.contract.view.SplashView;
import com.belsario.newnmgdz.mvp.model.api.Api;
import com.belsario.newnmgdz.mvp.model.api.ApiCallback;
import com.belsario.newnmgdz.mvp.model.entity.DeviceResponseInfo;
import com.belsario.newnmgdz.mvp.model.entity.SchoolEntity;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class SplashPresenter {
    private final SplashView view;
    /**
     * Built from the injected Retrofit. Requests run on OkHttp's threads, and results come back on
     * the main thread.
     */
    private final Api api;

    @Inject
    public SplashPresenter(SplashView view, Retrofit retrofit) {
        this.view = view;
        api = retrofit.create(Api.class);
    }

    /** Loads the school's settings; an empty id with autoSelect loads the default school. */
    public void requestSchoolInfo(String schoolId, boolean autoSelect) {
        api.schoolInfo(schoolId, autoSelect).enqueue(new ApiCallback<SchoolEntity>() {
            @Override
            protected void onSuccess(SchoolEntity body) {
                // body may be null if a 2xx reply has no content.
                view.onSchoolInfoLoaded(body);
            }

            @Override
            protected void onError(Throwable t) {
                view.onSchoolInfoFailed(t.getMessage());
            }
        });
    }

    /**
     * The arguments map in order to the form fields schoolId, deviceId, address, type,
     * systemVersion and appVersion.
     */
    public void uploadDeviceInfo(String schoolId, String deviceId, String address, String type,
                                 String systemVersion, String appVersion) {
        api.uploadDeviceInfo(schoolId, deviceId, address, type, systemVersion, appVersion)
                .enqueue(new ApiCallback<DeviceResponseInfo>() {
                    @Override
                    protected void onSuccess(DeviceResponseInfo body) {
                        // The reply's code is not checked here. Any 2xx reply, whatever its code,
                        // reaches uploadDeviceInfoSuccess, and the view decides what the code
                        // means.
                        view.uploadDeviceInfoSuccess(body);
                    }

                    @Override
                    protected void onError(Throwable t) {
                        view.uploadDeviceInfoFailed(t.getMessage());
                    }
                });
    }
}
