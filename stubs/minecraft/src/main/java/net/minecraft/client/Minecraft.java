// Stand-in for Minecraft's client: it holds the game directory and the font.
package net.minecraft.client;

import java.nio.file.Path;

import net.minecraft.client.gui.Font;

public class Minecraft {
	private static Minecraft instance;
	public final Path gameDirectory;
	public final Font font = new Font();

	/** The newest client is the one that getInstance() returns. */
	public Minecraft(Path gameDirectory) {
		this.gameDirectory = gameDirectory;
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	/** The game directory from --gameDir DIR, as the game takes it; the working directory by default. */
	public static Path gameDirectory(String[] args) {
		for (int i = 0; i + 1 < args.length; i++)
			if (args[i].equals("--gameDir")) return Path.of(args[i + 1]).toAbsolutePath();
		return Path.of("").toAbsolutePath();
	}
}
