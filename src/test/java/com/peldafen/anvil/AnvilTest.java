/*
 * Starts the client and checks for the mod's load message, then fills an anvil's two input slots,
 * runs its update and checks the output and the cost. These expectations differ from what the stub
 * anvil's own update gives, so they hold only once the KnotClient agent has changed that class at
 * load.
 */
package com.peldafen.anvil;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.*;
import org.junit.Test;

public class AnvilTest {
	/**
	 * SWORD has 250 durability and is repaired with INGOT.
	 */
	static final class_1792 BOOK = class_1802.field_8598, SWORD = new class_1792(), INGOT = new class_1792();
	static final class_6880<class_1887> SHARPNESS = new class_6880<>(new class_1887(10)), MENDING = new class_6880<>(new class_1887(1));

	static {
		SWORD.maxDamage = 250;
		SWORD.material = INGOT;
	}

	static class_1799 stack(class_1792 item, int count, int damage) {
		class_1799 stack = new class_1799(item, count);
		stack.damage = damage;
		return stack;
	}

	static class_1799 enchanted(class_1792 item, class_6880<class_1887> entry, int level) {
		class_1799 stack = stack(item, 1, 0);
		// Books keep their enchantments under field_49643 and other items under field_49633, the
		// same choice the anvil update makes.
		stack.set(item == BOOK ? class_9334.field_49643 : class_9334.field_49633, new class_9304(Map.of(entry, level)));
		return stack;
	}

	static class_1706 anvil(class_1799 left, class_1799 right, String name) {
		class_1706 anvil = new class_1706();
		anvil.method_7611(0).method_53512(left);
		anvil.method_7611(1).method_53512(right);
		anvil.newName = name;
		anvil.method_24928();
		return anvil;
	}

	static class_1799 output(class_1706 anvil) {
		return anvil.method_7611(2).method_7677();
	}

	@Test
	public void clientStartsWithTheMod() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			KnotClient.main(new String[0]);
		} finally {
			// Restoring System.out in finally keeps later output visible even if the launch
			// throws.
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Anvil mod loaded!"));
	}

	@Test
	public void priorWorkPenaltyIsDropped() {
		class_1799 left = stack(SWORD, 1, 100), right = stack(INGOT, 1, 0);
		// With a penalty of 31 on both inputs, the stub's plain update would charge 31 + 31 + 1 =
		// 63 and refuse the result.
		left.set(class_9334.field_49639, 31);
		right.set(class_9334.field_49639, 31);
		class_1799 out = output(anvil(left, right, null));
		assertFalse(out.method_7960());
		for (class_1799 stack : List.of(left, right, out)) assertNull(stack.method_58694(class_9334.field_49639));
	}

	@Test
	public void uselessBookIsRefused() {
		class_1799 book = enchanted(BOOK, SHARPNESS, 2);
		// Sharpness 2 onto Sharpness 3 adds nothing, so no result and a cost of 0 are expected. A
		// rename lets it through, and a level 3 book on the left is still refused.
		class_1706 anvil = anvil(enchanted(SWORD, SHARPNESS, 3), book, null);
		assertTrue(output(anvil).method_7960());
		assertEquals(0, anvil.cost());
		assertFalse(output(anvil(enchanted(SWORD, SHARPNESS, 3), book, "Edge")).method_7960());
		assertTrue(output(anvil(enchanted(BOOK, SHARPNESS, 3), book, null)).method_7960());
	}

	@Test
	public void costFollowsTheFormula() {
		assertEquals(5 * 2 + 1, anvil(enchanted(SWORD, MENDING, 1), enchanted(BOOK, SHARPNESS, 2), null).cost());
		// In the stub's update each ingot restores 250 / 4 = 62, so damage 200 falls to 138, 76,
		// 14 and then 0, using four of the five ingots.
		assertEquals(4, anvil(stack(SWORD, 1, 200), stack(INGOT, 5, 0), null).cost());
		assertEquals(3, anvil(stack(SWORD, 1, 200), stack(SWORD, 1, 150), null).cost());
		assertEquals(1, anvil(stack(SWORD, 1, 0), class_1799.field_8037, "Edge").cost());
	}
}
