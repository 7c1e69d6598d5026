/*
 * Dagger component that injects SplashActivity. Its builder binds the SplashView instance and
 * takes the a_2 app component as a dependency, and both must be given before build().
 */
package com.belsario.newnmgdz.di.component;

import com.belsario.newnmgdz.contract.view.SplashView;
import com.belsario.newnmgdz.mvp.ui.activity.SplashActivity;
import com.jess.arms.a.a.a_2;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = a_2.class)
public interface SplashComponent {
    void inject(SplashActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SplashView view);

        Builder appComponent(a_2 appComponent);

        SplashComponent build();
    }
}
