/*
 * Exposes permission name strings as compile-time constants, reached through the nested permission
 * class.
 */
package com.torredex.zv100;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String JPUSH_MESSAGE = "com.example.zv100.permission.JPUSH_MESSAGE";
    }
}
