package unnamed;

import net.runelite.rs.api.RSNode;

/**
 * Base of everything the caches hold.
 */
public class Node implements RSNode {
}
