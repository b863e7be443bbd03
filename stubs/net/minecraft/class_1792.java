// Stand-in for the game's item: its max damage (0 when not damageable) and its repair material.
package net.minecraft;

public class class_1792 {
	public int maxDamage;
	public class_1792 material;
}
