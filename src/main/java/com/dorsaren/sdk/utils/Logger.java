package com.dorsaren.sdk.utils;

import android.util.Log;

/**
 * Centralized logging utility for the SDK.
 *
 * <p>This class provides static methods to log messages at different levels (debug, error, info).
 * The logging implementation can be switched between debug (Android Log) and production
 * (no-op) modes by modifying the logger field.
 */
public class Logger {
    /**
     * Every call goes to the no-op logger, so nothing is written to the Android log; switching to
     * DebugLogger requires editing this field.
     */
    private static final ILogger logger = new ProdLogger();

    /**
     * Logs a debug message.
     *
     * @param component the component name
     * @param message the debug message
     */
    public static void d(String component, String message) {
        logger.d(component, message);
    }

    /**
     * Logs an error message.
     *
     * @param component the component name
     * @param message the error message
     */
    public static void e(String component, String message) {
        // This overload passes a null throwable, which Android's Log.e accepts.
        logger.e(component, message, null);
    }

    /**
     * Logs an info message.
     *
     * @param component the component name
     * @param message the info message
     */
    public static void i(String component, String message) {
        logger.i(component, message);
    }

    /**
     * Logs an error message with throwable.
     *
     * @param component the component name
     * @param message the error message
     * @param throwable the exception that caused the error
     */
    public static void e(String component, String message, Throwable throwable) {
        logger.e(component, message, throwable);
    }

    /**
     * No-op logger.
     * All methods do nothing to eliminate logging overhead.
     */
    private static class ProdLogger implements ILogger {

        @Override
        public void d(String module, String message) {}

        @Override
        public void e(String module, String message, Throwable throwable) {}

        @Override
        public void i(String module, String message) {}

        @Override
        public void w(String module, String message) {}
    }

    /**
     * Android logger.
     * Prefixes all messages with "MEDIA SDK" for easy filtering.
     */
    private static class DebugLogger implements ILogger {

        @Override
        public void d(String module, String message) {
            // The tag looks like "[MEDIA SDK]: [module]". Android may reject or truncate tags over
            // its length limit on older API levels, so long module names are risky.
            Log.d(String.format("[%s]: [%s]", "MEDIA SDK", module), message);
        }

        @Override
        public void e(String module, String message, Throwable throwable) {
            Log.e(String.format("[%s]: [%s]", "MEDIA SDK", module), message, throwable);
        }

        @Override
        public void i(String module, String message) {
            Log.i(String.format("[%s]: [%s]", "MEDIA SDK", module), message);
        }

        @Override
        public void w(String module, String message) {
            Log.w(String.format("[%s]: [%s]", "MEDIA SDK", module), message);
        }
    }
}
