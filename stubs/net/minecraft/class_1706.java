// Stand-in for the game's anvil screen handler: slots 0 left, 1 right, 2 output, and its plain update.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1706 extends class_1703 {
	private final class_3915 field_7770 = new class_3915();
	private int field_7776;
	public String newName;

	public class_1706() {
		super(null, 0);
		for (int i = 0; i < 3; i++) slots.add(new class_1735());
	}

	public int cost() {
		return field_7770.get();
	}

	public void method_24928() {
		class_1799 left = method_7611(0).method_7677(), right = method_7611(1).method_7677(), out = class_1799.field_8037;
		int cost = 0;
		field_7776 = 0;
		if (!left.method_7960()) {
			out = left.copy();
			int leftPenalty = left.method_58695(class_9334.field_49639, 0), rightPenalty = right.method_58695(class_9334.field_49639, 0), done = 0;
			if (left.method_61655(right)) {
				for (; out.damage > 0 && field_7776 < right.count; field_7776++) out.damage = Math.max(0, out.damage - out.method_7936() / 4);
				if (field_7776 > 0) done++;
			} else if (right.method_31574(left.item) && left.method_7963()) {
				out.damage = Math.max(0, left.damage - (right.method_7936() - right.damage + left.method_7936() * 12 / 100));
				done++;
			}
			class_9304 adding = right.method_58695(right.method_31574(class_1802.field_8598) ? class_9334.field_49643 : class_9334.field_49633, class_9304.field_49385);
			if (!adding.method_57543()) {
				class_9331<class_9304> type = left.method_31574(class_1802.field_8598) ? class_9334.field_49643 : class_9334.field_49633;
				Map<class_6880<class_1887>, Integer> levels = new HashMap<>(out.method_58695(type, class_9304.field_49385).levels());
				adding.levels().forEach((entry, level) -> levels.merge(entry, level, (had, added) -> had.equals(added) ? had + 1 : Math.max(had, added)));
				out.set(type, new class_9304(levels));
				done++;
			}
			if (newName != null && !new class_2561(newName).equals(left.method_58694(class_9334.field_49631))) {
				out.set(class_9334.field_49631, new class_2561(newName));
				done++;
			}
			// Here the cost is the two prior-work penalties plus one per change. The game's anvil
			// also charges each added enchantment's anvil cost by its level, which this stub
			// ignores.
			cost = leftPenalty + rightPenalty + done;
			if (done == 0 || cost >= 40) out = class_1799.field_8037;
			else out.set(class_9334.field_49639, 2 * Math.max(leftPenalty, rightPenalty) + 1);
		}
		method_7611(2).method_53512(out);
		field_7770.method_17404(cost);
	}
}
