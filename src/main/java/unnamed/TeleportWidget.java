/*
 * Widget with a single "Teleport" action and empty text, carrying a required level, a slot array
 * stored as passed, and a replaceable collection of option entries that starts as an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class TeleportWidget extends Widget {
	private final int requiredLevel;
	private Collection<OptionEntry> entries;
	private final Slot[] slots;

	public TeleportWidget(int id, int parent, int type, int requiredLevel, Slot[] layers, String spriteString) {
		super(id, parent, type, 29, 29);
		this.entries = new ArrayList<>();
		this.requiredLevel = requiredLevel;
		this.slots = layers;
		this.spriteString = spriteString;
		this.text = "";
		actions = new String[] { "Teleport" };
	}

	public int getRequiredLevel() {
		return requiredLevel;
	}

	/**
	 * Returns the live collection, so changes the caller makes show up here.
	 */
	public Collection<OptionEntry> getEntries() {
		return entries;
	}
	
	public void setEntries(Collection<OptionEntry> entries) {
		this.entries = entries;
	}

	public Slot[] getSlots() {
		return slots;
	}

}
