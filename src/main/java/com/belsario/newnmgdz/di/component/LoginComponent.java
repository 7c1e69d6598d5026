package com.belsario.newnmgdz.di.component;

import com.belsario.newnmgdz.contract.view.LoginView;
import com.belsario.newnmgdz.mvp.ui.activity.LoginActivity;
import com.jess.arms.a.a.a_2;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = a_2.class)
public interface LoginComponent {
    void inject(LoginActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LoginView view);

        Builder appComponent(a_2 appComponent);

        LoginComponent build();
    }
}
