// Stand-in for the Fabric Loader's Environment annotation: marks a class as one side's only.
package net.fabricmc.api;

public @interface Environment {
	EnvType value();
}
