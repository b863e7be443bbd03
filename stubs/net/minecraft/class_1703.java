// Stand-in for the game's screen handler: a list of slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
	protected final List<class_1735> slots = new ArrayList<>();

	protected class_1703(Object type, int syncId) {
	}

	public class_1735 method_7611(int index) {
		return slots.get(index);
	}
}
