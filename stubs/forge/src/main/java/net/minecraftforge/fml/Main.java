// Stand-in for Forge's start: it does the loader's part for one rendered title screen.
package net.minecraftforge.fml;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class Main {
	public static void main(String[] args) throws Exception {
		new Minecraft(Minecraft.gameDirectory(args));
		var metadata = Main.class.getResource("/META-INF/mods.toml");
		String modId;
		try (var in = metadata.openStream()) {
			// Only the first mods entry is read, whereas Forge loads every mod that the file
			// lists.
			modId = Toml.parse(in).getArray("mods").getTable(0).getString("modId");
		}
		var listeners = new ArrayList<Method>();
		for (var type : classesBeside(metadata)) {
			var mod = type.getAnnotation(Mod.class);
			if (mod != null && mod.value().equals(modId)) type.getDeclaredConstructor().newInstance();
			var subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
			// bus() is ignored here, whereas in Forge it picks which event bus gets the listeners.
			if (subscriber == null || !subscriber.modid().equals(modId) || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
			for (var method : type.getMethods())
				if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) listeners.add(method);
		}
		var event = new ScreenEvent.Render.Post(new TitleScreen(), new GuiGraphics());
		// Listeners are called directly by their first parameter type, with no Forge event bus and
		// no priorities.
		for (var listener : listeners)
			if (listener.getParameterTypes()[0].isInstance(event)) listener.invoke(null, event);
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
