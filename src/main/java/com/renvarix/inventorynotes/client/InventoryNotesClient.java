/*
 * Client entry point whose initializer does nothing, because the button on both inventory screens
 * is added by the mixins.
 */
package com.renvarix.inventorynotes.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class InventoryNotesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Кнопка добавляется через миксины:
        // InventoryScreenMixin и CreativeModeInventoryScreenMixin
    }
}
