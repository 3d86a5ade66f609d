/*
 * Stand-in for the Crashlytics kit that the older splash screen hands to Fabric (no registry
 * serves it, and its service is not here): a kit that reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
