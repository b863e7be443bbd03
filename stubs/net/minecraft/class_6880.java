// Stand-in for the game's registry entry: holds a value.
package net.minecraft;

public record class_6880<T>(T comp_349) {
}
