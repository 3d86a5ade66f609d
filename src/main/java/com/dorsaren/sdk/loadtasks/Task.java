package com.dorsaren.sdk.loadtasks;

/**
 * A load that the dispatcher runs on its threads.
 */
public abstract class Task implements Runnable {
}
