// A plain stand-in for Minecraft's language manager: the language code from options.txt.
package net.minecraft;

public class class_1076 {
    private final String code;

    class_1076(String code) {
        this.code = code;
    }

    public String method_4669() {
        return code;
    }
}
