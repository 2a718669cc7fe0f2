/*
 * Stand-in for the plug-in framework the client is built against (not on Maven Central):
 * only the members that the client's own classes override or call.
 */
package net.runelite.rs.api;

public interface RSNPCComposition {
    int getId();

    String getName();

    int getSize();

    int getCombatLevel();

    void setIndex(int index);

    boolean isFollower();

    int[] getConfigs();

    RSNPCComposition transform();

    RSIterableNodeHashTable getParams();
}
