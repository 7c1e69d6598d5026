/*
 * Applies an unread count to one tab model and to the launcher icon. Only a model whose s() equals
 * 消息 is touched. A positive badgeCount goes to ShortcutBadger and is passed as a string to w
 * before v is called. Zero or less removes the launcher badge and calls t.
 */
package com.belsario.newnmgdz.mvp.ui.activity;

import com.belsario.newnmgdz.utils.shortcutbadger.ShortcutBadger;

import devlight.io.library.ntb.NavigationTabBar;

class MessageBadgeUpdater implements Runnable {
    final NavigationTabBar.k model;
    final TabBadgeUpdater tabBadgeUpdater;


    MessageBadgeUpdater(TabBadgeUpdater tabBadgeUpdater, NavigationTabBar.k model) {
        this.tabBadgeUpdater = tabBadgeUpdater;
        this.model = model;
    }

    @Override
    public void run() {
        if (model.s().equals("消息")) {
            if (tabBadgeUpdater.badgeCount > 0) {
                ShortcutBadger.applyCount(tabBadgeUpdater.activity.getActivity(), tabBadgeUpdater.badgeCount);
                model.w("" + tabBadgeUpdater.badgeCount);
                model.v();
            } else {
                ShortcutBadger.removeCount(tabBadgeUpdater.activity.getActivity());
                model.t();
            }
        }
    }
}
