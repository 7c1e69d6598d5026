/*
 * Screen contract for the splash step. SplashPresenter reports school settings and device-upload
 * results here, with a success and a failure method for each request. It also exposes the screen's
 * activity and permission helper.
 */
package com.belsario.newnmgdz.contract.view;

import android.app.Activity;

import com.belsario.newnmgdz.mvp.model.entity.DeviceResponseInfo;
import com.belsario.newnmgdz.mvp.model.entity.SchoolEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface SplashView extends com.jess.arms.mvp.d_2 {
    void onSchoolInfoLoaded(SchoolEntity schoolEntity);

    void onSchoolInfoFailed(String errorMsg);

    void uploadDeviceInfoSuccess(DeviceResponseInfo deviceResponse);

    void uploadDeviceInfoFailed(String message);

    Activity getActivity();

    RxPermissions getRxPermissions();
}
