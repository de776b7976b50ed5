/*
 * Thin wrappers over Android logging that write nothing unless the shared debugEnabled flag is
 * set, which is false by default. Exceptions from the log call are printed instead of being
 * propagated.
 */
package com.lorvovex.rec.net;

import android.util.Log;

/**
 * Android log输出类
 *
 */
public final class Logger {
    /**
     * 日志输出开关
     */
    public static boolean debugEnabled = false;


    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            try {
                Log.e(tag, msg);
            } catch (Exception e) {
            	e.printStackTrace();
            } 
        }
    }
    
    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            try {
                Log.d(tag, msg);
            } catch (Exception e) {
            	e.printStackTrace();
            } 
        }
    }
    
    
}
