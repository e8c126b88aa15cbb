// A plain stand-in for Minecraft's screen: it keeps the widgets that a screen adds, draws them,
// hands them clicks, keys and typed characters, and rebuilds itself as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    final class_2561 title;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Called when the client opens this screen, again too, so it starts from no widgets. */
    void init(class_327 font, int width, int height) {
        field_22793 = font;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    /** Called when the window is resized while this screen is open. */
    void resize(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T widget) {
        children.add(widget);
        drawables.add(widget);
        return widget;
    }

    protected void method_37067() {
        children.clear();
        drawables.clear();
        setFocused(null);
    }

    protected void method_41843() {
        method_37067();
        method_25426();
    }

    private void setFocused(class_364 element) {
        if (focused != null) focused.setFocused(false);
        focused = element;
        if (element != null) element.setFocused(true);
    }

    public void method_25393() {
    }

    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) {
            drawable.method_25394(guiGraphics, mouseX, mouseY, delta);
        }
    }

    public boolean method_25402(class_11909 event, boolean doubleClick) {
        for (class_364 child : children) {
            if (child.isMouseOver(event.comp_4798(), event.comp_4799())) {
                setFocused(child);
                return child.method_25402(event, doubleClick);
            }
        }

        return false;
    }

    public boolean method_25404(class_11908 event) {
        // 256 is Escape.
        if (event.comp_4795() == 256) {
            method_25419();
            return true;
        }

        return focused != null && focused.method_25404(event);
    }

    boolean charTyped(char character) {
        return focused != null && focused.charTyped(character);
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
