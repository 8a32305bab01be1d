// Stand-in for the Sobot chat SDK (not served by any registry here): its debug-log switch.
package com.sobot.chat.utils;

public class LogUtils {
    public static boolean isDebug = true;
}
