// Stand-in for the Fabric Loader's ModInitializer: the mod's "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
