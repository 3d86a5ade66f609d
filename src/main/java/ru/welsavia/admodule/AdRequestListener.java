/*
 * A callback with a single event that takes no arguments.
 */
package ru.welsavia.admodule;

public interface AdRequestListener {

    void onVastRequested();
}
