/*
 * Holds the JPush message permission name as a string constant.
 */
package com.solvinor.zhimekaimen;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.solvinor.zhimekaimen.permission.JPUSH_MESSAGE";
    }
}
