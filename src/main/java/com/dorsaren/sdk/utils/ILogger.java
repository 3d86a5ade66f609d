/*
 * Four log levels, each message tagged with the module that writes it.
 */
package com.dorsaren.sdk.utils;

public interface ILogger {

    void d(String module, String message);

    void e(String module, String message, Throwable throwable);

    void i(String module, String message);

    void w(String module, String message);
}
