// A plain stand-in for Minecraft's font: the client hands it to each screen; nothing is measured or drawn.
package net.minecraft;

public class class_327 {
}
