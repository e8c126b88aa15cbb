package com.renvarix.inventorynotes.client.mixin;

import com.renvarix.inventorynotes.client.screen.InventoryNotesScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_481.class)
public class CreativeModeInventoryScreenMixin {
    @Unique private class_4185 inventoryNotes$button;

    /**
     * This runs after every method_25426 call and adds the button at the place computed from the
     * current size, so a rebuild, which clears the widgets first, gets it back at its new place.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void inventoryNotes$addButton(CallbackInfo ci) {
        class_481 self = (class_481)(Object)this;

        // The offsets are measured from the centre of field_22789 × field_22790. At 480×270, the
        // 20×20 button sits at (338, 70).
        int x = self.field_22789 / 2 + 98;
        int y = self.field_22790 / 2 - 65;

        inventoryNotes$button = class_4185.method_46430(
                        class_2561.method_43470("📝"),
                        b -> class_310.method_1551().method_1507(new InventoryNotesScreen(null))
                )
                .method_46434(x, y, 20, 20)
                .method_46431();

        ((ScreenAccessor)self).inventoryNotes$addRenderableWidget(inventoryNotes$button);
    }
}
