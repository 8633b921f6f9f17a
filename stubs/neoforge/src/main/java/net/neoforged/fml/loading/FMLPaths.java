// Stand-in for NeoForge's paths.
package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/**
 * Only CONFIGDIR exists here; NeoForge's FMLPaths has more.
 */
public enum FMLPaths {
	CONFIGDIR;

	public Path get() {
		return Minecraft.getInstance().gameDirectory.resolve("config");
	}
}
