// Stand-in for the game's enchantment: its anvil cost.
package net.minecraft;

public class class_1887 {
	private final int anvilCost;

	public class_1887(int anvilCost) {
		this.anvilCost = anvilCost;
	}

	public int method_58446() {
		return anvilCost;
	}
}
