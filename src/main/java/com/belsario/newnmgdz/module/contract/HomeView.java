/*
 * Screen contract for the home screen. To the inherited login callbacks it adds version-check
 * results, messages, loading and closing control, and the activity and permission helper.
 */
package com.belsario.newnmgdz.module.contract;

import android.app.Activity;

import com.belsario.newnmgdz.contract.view.LoginView;
import com.belsario.newnmgdz.mvp.model.entity.ZfVersionInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface HomeView extends LoginView {
    void onVersionCheck(ZfVersionInfo info);

    void showMessage(String message);

    void showToast(String message);

    void hideLoading();

    void killMyself();

    Activity getActivity();

    RxPermissions getRxPermissions();
}
