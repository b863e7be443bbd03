// Stand-in for the game's component type: a key for values of T on a stack.
package net.minecraft;

public class class_9331<T> {
}
