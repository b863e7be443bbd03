// Stand-in for the game client: running it does nothing and returns.
package net.minecraft;

public class class_310 {
	public void method_1514() {
	}
}
