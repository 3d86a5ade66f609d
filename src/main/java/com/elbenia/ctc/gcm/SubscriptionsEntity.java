package com.elbenia.ctc.gcm;

/**
 * The push server's answer for a device: the ids of the projects it is subscribed to (or has
 * reminders for).
 */
public class SubscriptionsEntity {
    /**
     * Boxed, so it can be null; unboxing it unchecked would throw.
     */
    public Boolean status;
    public String[] videomoreid;
}
