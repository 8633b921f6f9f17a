/*
 * Checks how PackIdentityConfig.load treats the settings file in a temporary directory. It covers
 * missing keys added to an older file only once, blank or bad values falling back, and a folder
 * where the file should be leaving every default. It also checks how shouldDisplay depends on a
 * sibling file and on the enabled flag.
 */
package com.belneno.packidentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PackIdentityConfigTest {
	@TempDir
	Path dir;

	/**
	 * Writes the text under the file name that load reads and returns that path.
	 */
	private Path settings(String text) throws Exception {
		return Files.writeString(dir.resolve("packidentity-menu.properties"), text);
	}

	@Test
	void upgradeAppendsOnlyToAnOlderFile() throws Exception {
		var file = settings("modpack_name=Old\n");
		PackIdentityConfig.load(dir);
		var upgraded = Files.readString(file);
		assertTrue(upgraded.contains("\nshow_modpack_label=true\nshow_version_label=true\n"), upgraded);
		// A second load must leave the file unchanged, so keys already present are never appended
		// again.
		PackIdentityConfig.load(dir);
		assertEquals(upgraded, Files.readString(file));
	}

	@Test
	void oddValuesFallBack() throws Exception {
		// The text holds a blank name, a version with an escaped newline, a negative x, a
		// non-numeric y and an enabled value other than true.
		settings("modpack_name= \nmodpack_version=1.0\\n2\nx=-5\ny=abc\nenabled=yes\n");
		var config = PackIdentityConfig.load(dir);
		assertEquals("My Modpack", config.modpackName);
		// The escaped \n becomes a newline when the properties are read, and it ends up as a space
		// in the version.
		assertEquals("1.0 2", config.modpackVersion);
		// x=-5 ends as 0, not the default 8, while the unparsable y falls back to 8.
		assertEquals(0, config.x);
		assertEquals(8, config.y);
		assertFalse(config.enabled);
	}

	@Test
	void folderInPlaceOfTheFileLeavesDefaults() throws Exception {
		Files.createDirectory(dir.resolve("packidentity-menu.properties"));
		var config = PackIdentityConfig.load(dir);
		assertEquals("My Modpack 1.0.0 8 8", config.modpackName + " " + config.modpackVersion + " " + config.x + " " + config.y);
		assertTrue(config.enabled && config.showModpackLabel && config.showVersionLabel);
	}

	@Test
	void darkRpgFileAndEnabledDecideDisplay() throws Exception {
		var config = PackIdentityConfig.load(dir);
		assertTrue(config.shouldDisplay());
		// The file only has to exist, and shouldDisplay checks for it on each call of a config
		// that is already loaded.
		var darkRpg = Files.createFile(dir.resolve("darkrpg-tweaks-menu.properties"));
		assertFalse(config.shouldDisplay());
		Files.delete(darkRpg);
		assertTrue(config.shouldDisplay());
		settings("enabled=false\n");
		assertFalse(PackIdentityConfig.load(dir).shouldDisplay());
	}
}
