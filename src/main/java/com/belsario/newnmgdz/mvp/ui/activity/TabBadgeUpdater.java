/*
 * Fans a badge update out over the tab bar's models, posting one MessageBadgeUpdater per model
 * with delays of 0, 100, 200 ms and so on by position, all sharing this runner's badgeCount.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import devlight.io.library.ntb.NavigationTabBar;

class TabBadgeUpdater implements Runnable {
    final HomeActivity activity;
    final int badgeCount;

    TabBadgeUpdater(HomeActivity activity, int badgeCount) {
        this.activity = activity;
        this.badgeCount = badgeCount;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.mTabBar.getModels().size(); i++) {
            NavigationTabBar.k model = activity.mTabBar.getModels().get(i);
            activity.mTabBar.postDelayed(new MessageBadgeUpdater(this, model), i * 100);
        }
    }
}
