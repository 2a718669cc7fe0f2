/*
 * Moves counter-based ids into separate numeric ranges by adding a fixed base for each kind, and
 * passes -1 through unchanged. Items, NPCs and objects share the base 100000, so toItemId(5),
 * toNpcId(5) and toObjectId(5) all return 100005, while toVarpId(5) returns 30005.
 */
package unnamed;

public class IdRemapper {

	public static final int ITEM_ID_BASE = 100_000;
	public static final int VARP_ID_BASE = 30_000;
	public static final int MODEL_ID_BASE = 30_000;
	public static final int NPC_ID_BASE = 100_000;
	public static final int OBJECT_ID_BASE = 100_000;
	public static final int SPRITE_ID_BASE = 100_000;
	public static final int HINT_ID_BASE = 50_000;

	public static final int COUNTER_LIMIT = 1000;
	public static final int SMALL_LIMIT = 1000;

	public static int toItemId(int counter) {
		if (counter == -1) {
			return counter;
		}
		return counter + ITEM_ID_BASE;
	}

	public static int toNpcId(int counter) {
		if (counter == -1) {
			return counter;
		}
		return counter + NPC_ID_BASE;
	}

	public static int toObjectId(int counter) {
		if (counter == -1) {
			return counter;
		}
		return counter + OBJECT_ID_BASE;
	}

	public static int toVarpId(int id) {
		if (id == -1) {
			return id;
		}

		return id + VARP_ID_BASE;
	}
}
