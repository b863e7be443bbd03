/*
 * Common mod entry point; on initialization it only prints a load message.
 */
package com.peldafen.anvil;

import net.fabricmc.api.ModInitializer;

public class Anvil implements ModInitializer {

	@Override
	public void onInitialize() {
		System.out.println("Anvil mod loaded!");

	}
}
