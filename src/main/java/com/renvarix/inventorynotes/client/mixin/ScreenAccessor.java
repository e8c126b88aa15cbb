/*
 * Mixin invoker on class_437: casting a screen to this interface calls that screen's method_37063.
 * Both inventory mixins register their note button this way.
 */
package com.renvarix.inventorynotes.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public interface ScreenAccessor {
    @Invoker("method_37063")
    <T extends class_364 & class_4068 & class_6379> T inventoryNotes$addRenderableWidget(T widget);
}
