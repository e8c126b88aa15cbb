// A plain stand-in for Minecraft's creative inventory screen: no tabs or items, only the screen
// that the mod adds its button to.
package net.minecraft;

public class class_481 extends class_437 {
    public class_481() {
        super(class_2561.method_43470("Creative Inventory"));
    }

    @Override
    protected void method_25426() {
    }
}
