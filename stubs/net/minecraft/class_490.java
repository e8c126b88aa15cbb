// A plain stand-in for Minecraft's survival inventory screen: no slots or items, only the screen
// that the mod adds its button to.
package net.minecraft;

public class class_490 extends class_437 {
    public class_490() {
        super(class_2561.method_43470("Inventory"));
    }

    @Override
    protected void method_25426() {
    }
}
