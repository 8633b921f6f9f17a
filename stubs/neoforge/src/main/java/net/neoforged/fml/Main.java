// Stand-in for NeoForge's start: it does the loader's part for one rendered title screen, on a real event bus.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.tomlj.Toml;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ScreenEvent;

public final class Main {
	public static void main(String[] args) throws Exception {
		new Minecraft(Minecraft.gameDirectory(args));
		var metadata = Main.class.getResource("/META-INF/neoforge.mods.toml");
		String modId;
		try (var in = metadata.openStream()) {
			modId = Toml.parse(in).getArray("mods").getTable(0).getString("modId");
		}
		var bus = BusBuilder.builder().build();
		for (var type : classesBeside(metadata)) {
			var mod = type.getAnnotation(Mod.class);
			if (mod != null && mod.value().equals(modId)) type.getDeclaredConstructor().newInstance();
			var subscriber = type.getAnnotation(EventBusSubscriber.class);
			// The bus registers the static @SubscribeEvent methods of a class.
			if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) bus.register(type);
		}
		bus.post(new ScreenEvent.Render.Post(new TitleScreen(), new GuiGraphics()));
	}

	/** The classes in the jar or folder that holds the metadata. */
	private static List<Class<?>> classesBeside(URL metadata) throws Exception {
		var uri = metadata.toURI();
		if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
		var root = Path.of(uri).getParent().getParent();
		var types = new ArrayList<Class<?>>();
		try (var files = Files.walk(root)) {
			for (var file : (Iterable<Path>) files::iterator) {
				var name = root.relativize(file).toString();
				if (!name.endsWith(".class")) continue;
				try {
					types.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Main.class.getClassLoader()));
				} catch (LinkageError e) {
					// A class that needs another loader's classes is skipped, as it would never be loaded here.
				}
			}
		}
		return types;
	}
}
