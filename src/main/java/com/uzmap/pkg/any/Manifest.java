/*
 * Holds the app's custom permission name as a string constant.
 */
package com.uzmap.pkg.any;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.torredex.zv100.permission.JPUSH_MESSAGE";
    }
}
