package com.belneno.packidentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** A loader's start, run on a fresh game directory as the README runs it. */
interface LoaderStart {
	void main(String[] args) throws Exception;

	/** The title screen shows the default name and version, and the settings file is made. */
	static void assertShowsDefaults(LoaderStart start, Path gameDir) throws Exception {
		var out = new ByteArrayOutputStream();
		var stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			start.main(new String[] { "--gameDir", gameDir.toString() });
		} finally {
			System.setOut(stdout);
		}
		assertEquals(List.of("drawString 8,8 ffffff Modpack: My Modpack", "drawString 8,19 ffffff Version: 1.0.0"), out.toString().lines().toList());
		assertTrue(Files.isRegularFile(gameDir.resolve("config/packidentity-menu.properties")));
	}
}
