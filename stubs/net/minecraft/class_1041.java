// A plain stand-in for Minecraft's window: its size in pixels and the GUI scale; nothing is shown.
package net.minecraft;

public class class_1041 {
    private int width = 1920;
    private int height = 1080;
    private final int guiScale;

    class_1041(int guiScale) {
        this.guiScale = guiScale;
    }

    public double method_4495() {
        return guiScale;
    }

    void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int scaledWidth() {
        return width / guiScale;
    }

    int scaledHeight() {
        return height / guiScale;
    }
}
