/*
 * Stand-in for Fabric's kit type (a crash-reporting host with its own servers, not served here):
 * what Fabric.with takes.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
