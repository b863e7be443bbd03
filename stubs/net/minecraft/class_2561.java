// Stand-in for the game's text: equal to another of the same content.
package net.minecraft;

public record class_2561(String text) {
}
