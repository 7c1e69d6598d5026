/*
 * Returns the Dagger-generated builder for ActivityComponentFactory.
 */
package com.belsario.newnmgdz.di.component;

public class ActivityComponentProvider {
    public static ActivityComponentFactory.ActivityComponentBuilder builder() {
        return DaggerActivityComponentFactory.builder();
    }
}
