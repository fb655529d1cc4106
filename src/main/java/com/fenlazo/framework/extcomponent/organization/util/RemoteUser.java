/*
 * Holds one User per thread in a static ThreadLocal: set stores it for the calling thread, and get
 * returns it, or null if that thread never set one.
 */
package com.fenlazo.framework.extcomponent.organization.util;

import com.fenlazo.framework.extcomponent.organization.po.User;

/**
 * <p>Title:当前线程锁持有的用户帮助类</p>
 */
public class RemoteUser {

    private static final ThreadLocal currentUser = new ThreadLocal();

    public RemoteUser() {
    }

    public static User get() {
        return (User) currentUser.get();
    }

    public static void set(User user) {
        currentUser.set(user);
    }
}
