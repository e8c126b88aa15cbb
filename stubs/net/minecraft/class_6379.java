// A plain stand-in for Minecraft's selectable marker, which the screen's widget bound names.
package net.minecraft;

public interface class_6379 {
}
