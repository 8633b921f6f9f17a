// Stand-in for Fabric's start: it does the loader's part for one title screen and one frame.
package net.fabricmc.loader;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;

public final class Main {
	public static void main(String[] args) throws Exception {
		var client = new Minecraft(Minecraft.gameDirectory(args));
		// Creates and starts each client entrypoint that the mod's metadata names.
		try (var reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			for (var entrypoint : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client"))
				((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
		}
		var screen = new TitleScreen();
		for (var listener : ScreenEvents.AFTER_INIT.listeners()) listener.afterInit(client, screen, 320, 240);
		var graphics = new GuiGraphics();
		for (var listener : ScreenEvents.afterRender(screen).listeners()) listener.afterRender(screen, graphics, 0, 0, 0);
	}
}
