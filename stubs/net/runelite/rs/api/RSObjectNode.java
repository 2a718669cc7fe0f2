/*
 * Stand-in for the plug-in framework the client is built against (not on Maven Central):
 * only the members that the client's own classes override or call.
 */
package net.runelite.rs.api;

public interface RSObjectNode extends RSNode {
    Object getValue();
}
