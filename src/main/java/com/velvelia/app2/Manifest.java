/*
 * Holds the custom permission name the app declares for JPush messages.
 */
package com.velvelia.app2;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.velvelia.app2.permission.JPUSH_MESSAGE";
    }
}
