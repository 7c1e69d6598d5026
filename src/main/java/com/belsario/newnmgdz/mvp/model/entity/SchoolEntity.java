/*
 * Gson model of one school's settings as returned by the school endpoint. It holds titles, an app
 * key, feature flags, the URLs the app opens and the navigation entries. The fields are public and
 * also have getters. A field missing from the JSON stays null, or false for the flags.
 */
package com.belsario.newnmgdz.mvp.model.entity;

import java.util.List;

public class SchoolEntity {
    public String schoolId;
    public String loginTitle;
    public String mainTitle;
    public String appKey;
    public boolean appNavigation;
    public boolean faceAuth;
    public String notAuthUrl;
    public String loginUrl;
    public String mainUrl;
    public String domain;
    public String forgetPasswordUrl;
    public String startPageUrl;
    /**
     * Null when the reply has no navigationList, so check it before iterating.
     */
    public List<NavigationListBean> navigationList;

    public String getSchoolId() {
        return schoolId;
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isAppNavigation() {
        return appNavigation;
    }

    public boolean isFaceAuth() {
        return faceAuth;
    }

    public String getNotAuthUrl() {
        return notAuthUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getDomain() {
        return domain;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public String getStartPageUrl() {
        return startPageUrl;
    }

    public List<NavigationListBean> getNavigationList() {
        return navigationList;
    }

    /**
     * One navigation entry, made of a display name and the page URL it opens.
     */
    public static class NavigationListBean {
        public String name;
        public String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
