/*
 * Loads the menu settings once per process from a properties file in the mod loader's config
 * directory. On first run it writes the file with defaults, and on later runs it appends any
 * missing label switches. get() builds the shared instance under double-checked locking.
 * configDir() finds the directory by reflection, trying Fabric, then Forge, then NeoForge. Every
 * value passes through a helper that trims it, falls back to a default or clamps it, so a missing
 * or unreadable file still gives a usable config.
 */
package com.belneno.packidentity;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

public final class PackIdentityConfig {
	private static final String FILENAME = "packidentity-menu.properties";
	/**
	 * If a file with this name is present in the same directory, shouldDisplay returns false.
	 */
	private static final String DARKRPG_CONFIG = "darkrpg-tweaks-menu.properties";
	private static final String DEFAULT_FILE = """
		# PackIdentity - main menu modpack information
		# Restart Minecraft after editing this file.
		# If darkrpg-tweaks-menu.properties exists, PackIdentity hides its display.
		modpack_name=My Modpack
		modpack_version=1.0.0
		show_modpack_label=true
		show_version_label=true
		enabled=true
		x=8
		y=8
		""";

	/**
	 * Volatile, so the unlocked first read in get() sees a fully built instance or null.
	 */
	private static volatile PackIdentityConfig instance;
	public final String modpackName;
	public final String modpackVersion;
	public final boolean enabled;
	public final boolean showModpackLabel;
	public final boolean showVersionLabel;
	public final int x;
	public final int y;
	/**
	 * Kept so that shouldDisplay can look for the other menu file beside this one.
	 */
	private final Path configDirectory;

	/**
	 * An empty Properties, from a missing or unreadable file, gives "My Modpack", "1.0.0", all
	 * three flags true and x = y = 8.
	 */
	private PackIdentityConfig(Properties properties, Path configDirectory) {
		this.configDirectory = configDirectory;
		modpackName = text(properties, "modpack_name", "My Modpack");
		modpackVersion = text(properties, "modpack_version", "1.0.0");
		enabled = flag(properties, "enabled");
		showModpackLabel = flag(properties, "show_modpack_label");
		showVersionLabel = flag(properties, "show_version_label");
		x = number(properties, "x", 8);
		y = number(properties, "y", 8);
	}

	public static PackIdentityConfig get() {
		var current = instance;
		if (current == null) {
			synchronized (PackIdentityConfig.class) {
				// A second check under the lock stops two threads that both saw null from loading
				// twice.
				current = instance;
				if (current == null) {
					current = load(configDir());
					instance = current;
				}
			}
		}
		return current;
	}

	public boolean shouldDisplay() {
		// This is not cached, so the file check runs on every call, once per rendered frame from
		// draw.
		return enabled && !Files.exists(configDirectory.resolve(DARKRPG_CONFIG));
	}

	static PackIdentityConfig load(Path configDirectory) {
		var file = configDirectory.resolve(FILENAME);
		if (Files.notExists(file)) {
			try {
				Files.createDirectories(configDirectory);
				// CREATE_NEW with the ignored FileAlreadyExistsException covers a file that
				// appears between the check and the write; other failures are only logged and
				// defaults are used.
				Files.writeString(file, DEFAULT_FILE, StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
			} catch (FileAlreadyExistsException ignored) {
			} catch (IOException e) {
				System.err.println("[PackIdentity] Cannot create configuration: " + e);
			}
		}
		var properties = new Properties();
		if (Files.isRegularFile(file)) {
			try (BufferedReader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
				properties.load(reader);
				// Appending changes only the file; the in-memory Properties stay as read, and
				// flag() already treats the missing keys as true.
				upgrade(file, properties);
			} catch (IOException | IllegalArgumentException e) {
				System.err.println("[PackIdentity] Cannot read configuration: " + e);
			}
		}
		return new PackIdentityConfig(properties, configDirectory);
	}

	private static void upgrade(Path file, Properties properties) {
		boolean missingModpackLabel = !properties.containsKey("show_modpack_label");
		boolean missingVersionLabel = !properties.containsKey("show_version_label");
		// Once both keys are appended, later loads return here, so each key is added to a file
		// only once.
		if (!missingModpackLabel && !missingVersionLabel) return;

		var additions = new StringBuilder();
		additions.append("\n# Show or hide the labels before the modpack name and version.\n");
		if (missingModpackLabel) additions.append("show_modpack_label=true\n");
		if (missingVersionLabel) additions.append("show_version_label=true\n");

		try {
			Files.writeString(file, additions, StandardCharsets.UTF_8, StandardOpenOption.APPEND);
		} catch (IOException e) {
			System.err.println("[PackIdentity] Cannot add missing settings: " + e);
		}
	}

	private static boolean flag(Properties properties, String key) {
		// A missing key counts as true; any value other than "true" in any letter case, such as
		// "yes", becomes false.
		return Boolean.parseBoolean(properties.getProperty(key, "true").trim());
	}

	private static String text(Properties properties, String key, String fallback) {
		// Line breaks, possible through escapes, become spaces so each value stays on one line;
		// "modpack_name=" gives the fallback.
		var value = properties.getProperty(key, fallback).trim().replace('\n', ' ').replace('\r', ' ');
		return value.isEmpty() ? fallback : value;
	}

	private static int number(Properties properties, String key, int fallback) {
		try {
			// Negative values clamp to 0, so "-5" gives 0, while "abc" throws and gives the
			// fallback 8.
			return Math.max(0, Integer.parseInt(properties.getProperty(key, Integer.toString(fallback)).trim()));
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	private static Path configDir() {
		// Missing loader classes are skipped without a message; a reflection failure is logged and
		// the next name is tried.
		for (var className : new String[] { "net.fabricmc.loader.api.FabricLoader",
			"net.minecraftforge.fml.loading.FMLPaths", "net.neoforged.fml.loading.FMLPaths" }) {
			try {
				var type = Class.forName(className);
				if (className.endsWith("FabricLoader")) {
					var loader = type.getMethod("getInstance").invoke(null);
					return (Path) type.getMethod("getConfigDir").invoke(loader);
				}
				// For the two FML names, CONFIGDIR is a static field whose value's no-argument
				// get() returns the Path.
				var paths = type.getField("CONFIGDIR").get(null);
				return (Path) paths.getClass().getMethod("get").invoke(paths);
			} catch (ClassNotFoundException ignored) {
			} catch (ReflectiveOperationException | ClassCastException e) {
				System.err.println("[PackIdentity] Cannot resolve " + className + " config directory: " + e);
			}
		}
		// With no loader found, the path resolves against the process working directory.
		return Path.of("config").toAbsolutePath();
	}
}
