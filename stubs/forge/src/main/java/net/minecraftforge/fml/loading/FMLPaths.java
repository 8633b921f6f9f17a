// Stand-in for Forge's paths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/**
 * Only CONFIGDIR exists here; Forge's FMLPaths has more.
 */
public enum FMLPaths {
	CONFIGDIR;

	public Path get() {
		return Minecraft.getInstance().gameDirectory.resolve("config");
	}
}
