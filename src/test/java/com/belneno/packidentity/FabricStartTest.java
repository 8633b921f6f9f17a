/*
 * Runs the Fabric start on a fresh temporary game directory and expects the default labels and
 * settings file.
 */
package com.belneno.packidentity;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricStartTest {
	@Test
	void showsPackOnTitleScreen(@TempDir Path gameDir) throws Exception {
		LoaderStart.assertShowsDefaults(net.fabricmc.loader.Main::main, gameDir);
	}
}
