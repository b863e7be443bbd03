// Stand-in for the game's item stack: an item, a count, a damage and components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);
	public final class_1792 item;
	public int count, damage;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public class_1799 copy() {
		class_1799 copy = new class_1799(item, count);
		copy.damage = damage;
		copy.components.putAll(components);
		return copy;
	}

	public boolean method_7960() {
		return item == null || count <= 0;
	}

	public boolean method_31574(class_1792 item) {
		return this.item == item;
	}

	public class_1792 method_7909() {
		return item;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<T> type) {
		return (T) components.get(type);
	}

	public <T> T method_58695(class_9331<T> type, T fallback) {
		T value = method_58694(type);
		return value == null ? fallback : value;
	}

	public <T> void set(class_9331<T> type, T value) {
		components.put(type, value);
	}

	public void method_57381(class_9331<?> type) {
		components.remove(type);
	}

	public boolean method_7963() {
		return method_7936() > 0;
	}

	/**
	 * The stub compares the other stack with a single material item, while the game checks it
	 * against the item's repair ingredient.
	 */
	public boolean method_61655(class_1799 material) {
		return item.material != null && material.method_31574(item.material);
	}

	public int method_7936() {
		return item.maxDamage;
	}

	public int method_7919() {
		return damage;
	}
}
