/*
 * Stand-in for Crashlytics (crash reporting to its own servers, not served here): a kit that
 * Fabric.with accepts and that reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
