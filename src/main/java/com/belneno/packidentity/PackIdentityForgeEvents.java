/*
 * Forwards each client-side post-render screen event on the Forge bus to the display code.
 */
package com.belneno.packidentity;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "packidentity", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PackIdentityForgeEvents {
	private PackIdentityForgeEvents() {}

	@SubscribeEvent
	public static void onRender(ScreenEvent.Render.Post event) {
		// The screen and graphics are read through the reflective bridge, so this call does not
		// name a graphics type.
		PackIdentityDisplay.draw(PackIdentityBridge.eventScreen(event), PackIdentityBridge.eventGraphics(event));
	}
}
