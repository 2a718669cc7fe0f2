/*
 * Stand-in for the plug-in framework the client is built against (not on Maven Central):
 * only the members that the client's own classes override or call.
 */
package net.runelite.mapping;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Implements {
    String value();
}
