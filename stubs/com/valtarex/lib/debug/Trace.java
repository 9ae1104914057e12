// Stand-in for the maker's trace library: writes tagged log lines to standard error once logging is started.
package com.valtarex.lib.debug;

import java.io.PrintStream;

public class Trace
{
    private static PrintStream out;

    /** Starts logging; the host passes null for standard error. */
    public static void startLogging(String fileName)
    {
        out = System.err;
    }

    public static void logInfo(String tag, String message)
    {
        if (out != null)
        {
            out.println("INFO  [" + tag + "] " + message);
        }
    }

    public static void logError(String tag, String message)
    {
        logError(tag, message, null);
    }

    public static void logError(String tag, String message, Throwable cause)
    {
        if (out != null)
        {
            out.println("ERROR [" + tag + "] " + message + (cause == null ? "" : " " + cause));
        }
    }
}
