// A plain stand-in for Minecraft's drawable: something a screen draws.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta);
}
