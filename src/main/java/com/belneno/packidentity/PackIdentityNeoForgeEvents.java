/*
 * After each screen finishes rendering on the client, the screen and its graphics context are
 * taken from the event and handed to the display code.
 */
package com.belneno.packidentity;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "packidentity", value = Dist.CLIENT)
public final class PackIdentityNeoForgeEvents {
    private PackIdentityNeoForgeEvents() {
    }

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post event) {
        // This handles the Post phase, so anything drawn here is painted over the screen's own
        // content.
        PackIdentityDisplay.draw(PackIdentityBridge.eventScreen(event), PackIdentityBridge.eventGraphics(event));
    }
}
