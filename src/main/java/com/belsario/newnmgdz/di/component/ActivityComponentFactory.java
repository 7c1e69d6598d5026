/*
 * Dagger component that injects HomeActivity. It depends on the a_2 app component for its bindings
 * and binds the HomeView given to the builder. The builder needs both appComponent and activity
 * set before build().
 */
package com.belsario.newnmgdz.di.component;

import com.belsario.newnmgdz.module.contract.HomeView;
import com.belsario.newnmgdz.mvp.ui.activity.HomeActivity;
import com.jess.arms.a.a.a_2;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = a_2.class)
public interface ActivityComponentFactory {
    void inject(HomeActivity activity);

    @Component.Builder
    interface ActivityComponentBuilder {
        ActivityComponentBuilder appComponent(a_2 appComponent);

        @BindsInstance
        ActivityComponentBuilder activity(HomeView view);

        ActivityComponentFactory build();
    }
}
