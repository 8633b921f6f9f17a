/*
 * Drives PackIdentityDisplay and PackIdentityBridge against the stub client, with both labels
 * turned off in settings that are written once before all tests. The local GuiGraphicsExtractor
 * stands for a newer graphics type that draws through a text method. A plain Object lacks that
 * method, and the failure must be reported only once. The last test checks that the client
 * entrypoint adds a render listener only for title screens.
 */
package com.belneno.packidentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

/** The settings are read once a run: here, without the labels. */
class TitleScreenDrawingTest {
	@TempDir
	static Path gameDir;

	@BeforeAll
	static void settings() throws Exception {
		// The constructor makes this the instance that getInstance returns, so the config
		// directory resolves under the temporary gameDir.
		new Minecraft(gameDir);
		Files.createDirectory(gameDir.resolve("config"));
		// Every test here sees these values, so the drawn lines carry no Modpack: or Version:
		// prefix.
		Files.writeString(gameDir.resolve("config/packidentity-menu.properties"), "show_modpack_label=false\nshow_version_label=false\n");
	}

	/** A newer host's graphics API, known by its class name. */
	public static class GuiGraphicsExtractor {
		final List<String> drawn = new ArrayList<>();

		public void text(Font font, String text, int x, int y, int colour) {
			// Records each call as text, position and colour in hex, so a test can compare the
			// calls as plain strings.
			drawn.add(text + " " + x + "," + y + " " + Integer.toHexString(colour));
		}
	}

	@Test
	void drawsBareTextOnlyOnTheTitleScreen() {
		var graphics = new GuiGraphicsExtractor();
		// A plain Screen is not a title screen, so nothing is drawn.
		PackIdentityDisplay.draw(new Screen(), graphics);
		assertEquals(List.of(), graphics.drawn);
		PackIdentityDisplay.draw(new TitleScreen(), graphics);
		// The colour passed here is ffffffff, not the ffffff that drawString prints, and the
		// second line sits 11 below the first, at y 19.
		assertEquals(List.of("My Modpack 8,8 ffffffff", "1.0.0 8,19 ffffffff"), graphics.drawn);
	}

	@Test
	void reportsMissingTextMethodOnce() {
		var err = new ByteArrayOutputStream();
		var stderr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			// Both calls use an Object with no text method, yet only one error line may be
			// written.
			PackIdentityDisplay.draw(new TitleScreen(), new Object());
			PackIdentityDisplay.draw(new TitleScreen(), new Object());
		} finally {
			System.setErr(stderr);
		}
		assertEquals(1, err.toString().lines().count(), err.toString());
		assertTrue(err.toString().contains("Menu rendering unavailable"));
	}

	@Test
	void eventWithoutGraphicsNamesTheMethod() {
		var e = assertThrows(IllegalStateException.class, () -> PackIdentityBridge.eventGraphics(new Object()));
		// The message must end with the name of the method that the event lacked.
		assertTrue(e.getMessage().endsWith("getGuiGraphics"), e.getMessage());
	}

	@Test
	void onlyTheTitleScreenGetsARenderListener() {
		// The entrypoint registers AFTER_INIT listeners, and the loop then passes each screen
		// through them at a size of 320 by 240.
		new PackIdentityClient().onInitializeClient();
		var other = new Screen();
		var title = new TitleScreen();
		for (var listener : ScreenEvents.AFTER_INIT.listeners()) {
			listener.afterInit(Minecraft.getInstance(), other, 320, 240);
			listener.afterInit(Minecraft.getInstance(), title, 320, 240);
		}
		// Render events are kept per screen, so the plain screen's event stays empty while the
		// title screen's holds one listener.
		assertEquals(0, ScreenEvents.afterRender(other).listeners().size());
		assertEquals(1, ScreenEvents.afterRender(title).listeners().size());
	}
}
