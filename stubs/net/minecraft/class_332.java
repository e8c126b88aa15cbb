// A plain stand-in for Minecraft's GUI renderer: it fills nothing, and prints each string and each
// widget that it is handed to draw, with its place.
package net.minecraft;

import java.io.PrintStream;

public class class_332 {
    private final PrintStream out;

    class_332(PrintStream out) {
        this.out = out;
    }

    public void method_25294(int left, int top, int right, int bottom, int color) {
    }

    public void method_25303(class_327 font, String text, int x, int y, int color) {
        out.println("  text " + x + "," + y + " \"" + text + "\"");
    }

    void widget(String kind, int x, int y, int width, int height, String shown) {
        out.println("  " + kind + " " + x + "," + y + " " + width + "x" + height + " " + shown);
    }
}
