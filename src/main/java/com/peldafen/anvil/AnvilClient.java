/*
 * Client-only mod entry point whose initializer is empty, so client startup adds no behavior of
 * its own.
 */
package com.peldafen.anvil;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class AnvilClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
	}
}
