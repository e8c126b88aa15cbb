// A plain stand-in for Minecraft's widget base: bounds, a label, visibility (field_22764) and focus.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected final class_2561 message;
    public boolean field_22764 = true;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    protected abstract String kind();

    protected String shown() {
        return "\"" + message + "\"";
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // Prints the widget's kind, bounds and label instead of drawing it, unlike Minecraft's
        // widget, which draws its own sprite and text.
        if (field_22764) guiGraphics.widget(kind(), x, y, width, height, shown() + (focused ? " [focused]" : ""));
    }
}
