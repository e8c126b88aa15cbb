// A plain stand-in for Minecraft's key event: the key code.
package net.minecraft;

public record class_11908(int comp_4795) {
}
