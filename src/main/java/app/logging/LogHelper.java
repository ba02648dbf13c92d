/*
 * Builds Android log tags from class names cut to MAX_TAG_LENGTH characters. It also logs the
 * calling method's name and line by reading a fresh stack trace.
 */
package app.logging;

import android.util.Log;

/**
 * Debug logging helpers.
 */
public final class LogHelper {

    /** Log tags longer than this are rejected by older Android versions. */
    private static final int MAX_TAG_LENGTH = 23;

    private LogHelper() {
    }

    /**
     * The class's simple name, cut to the longest tag Android accepts.
     */
    public static String makeTag(Class<?> cls) {
        return makeTagFromName(cls.getSimpleName());
    }

    /**
     * Writes a debug line naming the method that called it.
     */
    public static void logDebug() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Index 0 is logDebug itself and index 1 is its caller.
        if (stack.length > 1) {
            StackTraceElement caller = stack[1];
            String className = caller.getClassName();
            // The package prefix is cut off after the last dot, so app.search.StoresListFragment
            // gives the tag StoresListFragment. A name with no dot stays whole, because
            // lastIndexOf returns -1.
            Log.d(makeTagFromName(className.substring(className.lastIndexOf('.') + 1)),
                    caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }

    private static String makeTagFromName(String name) {
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }
}
