/*
 * Carries the UserBean given at construction; unlike several sibling events, it does not extend
 * BaseEvent.
 */
package com.norratix.network.events;

import com.norratix.network.bean.UserBean;

public class BindWechatEvent {

    private UserBean userBean;

    public BindWechatEvent(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
