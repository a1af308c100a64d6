/*
 * Stand-in for com.icodeinjector.LogUtils, the outside logging helper that no registry serves:
 * written from its callers, which call preLog() on entering a method and postLog(1) before
 * each exit.
 */
package com.icodeinjector;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public class LogUtils {
    private static final String TAG = "LogUtils";
    private static final ThreadLocal<Deque<String>> OPEN = ThreadLocal.withInitial(ArrayDeque::new);

    /** Opens a bracket for the calling method, logging its name at its depth on this thread. */
    public static void preLog() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Deque<String> open = OPEN.get();
        String name = caller.getClassName() + "." + caller.getMethodName();
        Log.d(TAG, indent(open.size()) + "> " + name);
        open.push(name);
    }

    /** Closes the count innermost brackets of this thread, logging each name at its depth. */
    public static void postLog(int count) {
        Deque<String> open = OPEN.get();
        for (int i = 0; i < count && !open.isEmpty(); i++) {
            String name = open.pop();
            Log.d(TAG, indent(open.size()) + "< " + name);
        }
    }

    private static String indent(int depth) {
        return "  ".repeat(depth);
    }
}
