// A plain stand-in for Minecraft's one-line edit box: text up to a maximum length, a hint shown
// while it is empty, typed characters and Backspace (key 259) while it has the focus.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = Integer.MAX_VALUE;
    private class_2561 hint;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_47404(class_2561 hint) {
        this.hint = hint;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        return true;
    }

    @Override
    public boolean charTyped(char character) {
        if (text.length() >= maxLength) return false;

        text += character;
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() != 259 || text.isEmpty()) return false;

        text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    protected String kind() {
        return "text field";
    }

    @Override
    protected String shown() {
        return text.isEmpty() && hint != null ? "hint \"" + hint + "\"" : "\"" + text + "\"";
    }
}
