/*
 * Draws two text lines, the modpack name and the version, at the configured position when the
 * vanilla title screen renders. The screen class, the font and the text method are all found by
 * reflection, so the code works under different name mappings. Lookups are cached in volatile
 * statics, and the draw method is looked up again whenever the graphics class changes. The first
 * reflection failure is logged once, and after that failures are silent.
 */
package com.belneno.packidentity;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PackIdentityDisplay {
	/**
	 * Each array lists alternative names tried in order, and the first one that loads is used.
	 */
	private static final String[] CLIENT_NAMES = { "net.minecraft.class_310", "net.minecraft.client.Minecraft" };
	private static final String[] TITLE_NAMES = { "net.minecraft.class_442", "net.minecraft.client.gui.screens.TitleScreen" };
	/**
	 * Keeps a failing lookup from printing a message on every frame.
	 */
	private static volatile boolean reportedProblem;
	private static volatile Object font;
	private static volatile Class<?> screenClass;
	private static volatile Method drawMethod;
	private static volatile Class<?> lastGraphicsClass;

	private PackIdentityDisplay() {}

	public static boolean isVanillaTitle(Object screen) {
		if (screen == null) return false;
		var type = screenClass;
		// If no title class name loads, screenClass stays null, so the lookup is repeated on every
		// call and always returns false.
		if (type == null) {
			for (var name : TITLE_NAMES) {
				try {
					type = Class.forName(name);
					screenClass = type;
					break;
				} catch (ClassNotFoundException ignored) {
				}
			}
		}
		return type != null && type.isInstance(screen);
	}

	public static void draw(Object screen, Object graphics) {
		// Screen and graphics are checked first, so config is only loaded once a title screen
		// actually renders.
		if (graphics == null || !isVanillaTitle(screen)) return;

		var config = PackIdentityConfig.get();
		if (!config.shouldDisplay()) return;

		try {
			var textRenderer = font;
			if (textRenderer == null) {
				textRenderer = locateFont();
				font = textRenderer;
			}
			var method = drawMethod;
			// The cached method belongs to one graphics class; a different class triggers a new
			// search.
			if (method == null || lastGraphicsClass != graphics.getClass()) {
				method = locateDrawMethod(graphics.getClass(), textRenderer.getClass());
				drawMethod = method;
				lastGraphicsClass = graphics.getClass();
			}
			// The extractor API expects an ARGB colour, older APIs an RGB one.
			var extractorApi = graphics.getClass().getName().contains("GuiGraphicsExtractor");
			var color = extractorApi ? 0xFFFFFFFF : 0xFFFFFF;
			var modpack = (config.showModpackLabel ? "Modpack: " : "") + config.modpackName;
			var version = (config.showVersionLabel ? "Version: " : "") + config.modpackVersion;
			invokeText(method, graphics, textRenderer, modpack, config.x, config.y, color);
			// The second line sits 11 pixels lower, so with the default y = 8 the version is drawn
			// at y = 19.
			invokeText(method, graphics, textRenderer, version, config.x, config.y + 11, color);
		} catch (ReflectiveOperationException | IllegalArgumentException e) {
			if (!reportedProblem) {
				reportedProblem = true;
				System.err.println("[PackIdentity] Menu rendering unavailable: " + e);
			}
		}
	}

	private static void invokeText(Method method, Object graphics, Object font, String text, int x, int y, int color)
		throws ReflectiveOperationException {
		// A 6-parameter method gets true for its trailing boolean.
		if (method.getParameterCount() == 6) {
			method.invoke(graphics, font, text, x, y, color, true);
		} else {
			method.invoke(graphics, font, text, x, y, color);
		}
	}

	/**
	 * Candidates must take (font-compatible, String, int, int, int) with an optional trailing
	 * boolean, and their name must be in the list for the detected API. A 6-parameter match scores
	 * 2 and a 5-parameter match scores 1; on equal scores the first method from getMethods is
	 * kept.
	 */
	private static Method locateDrawMethod(Class<?> graphicsType, Class<?> fontType) throws NoSuchMethodException {
		boolean extractorApi = graphicsType.getName().contains("GuiGraphicsExtractor");
		Method best = null;
		int bestScore = -1;
		for (var method : graphicsType.getMethods()) {
			var parameters = method.getParameterTypes();
			if (parameters.length != 5 && parameters.length != 6) continue;
			if (!parameters[0].isAssignableFrom(fontType) || parameters[1] != String.class
				|| parameters[2] != int.class || parameters[3] != int.class || parameters[4] != int.class) {
				continue;
			}
			if (parameters.length == 6 && parameters[5] != boolean.class) continue;

			var name = method.getName();
			boolean ordinaryText = extractorApi ? name.equals("text") : (name.equals("drawString") || name.equals("drawText")
				|| name.equals("drawTextWithShadow") || name.equals("method_25303") || name.equals("method_51433")
				|| name.equals("m_280488_") || name.equals("m_280056_"));
			if (!ordinaryText) continue;

			// Prefer the overload that takes the shadow flag.
			int score = parameters.length == 6 ? 2 : 1;
			if (score > bestScore) {
				bestScore = score;
				best = method;
			}
		}
		if (best == null) {
			throw new NoSuchMethodException("No left-aligned text method on " + graphicsType.getName());
		}
		return best;
	}

	private static Object locateFont() throws ReflectiveOperationException {
		for (var clientName : CLIENT_NAMES) {
			Class<?> client;
			try {
				client = Class.forName(clientName);
			} catch (ClassNotFoundException ignored) {
				continue;
			}

			Method getter = null;
			// The first public static no-argument method that returns the client class itself is
			// used as the instance getter.
			for (var method : client.getDeclaredMethods()) {
				if (Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 0
					&& method.getReturnType() == client && Modifier.isPublic(method.getModifiers())) {
					getter = method;
					break;
				}
			}
			if (getter == null) continue;

			var minecraft = getter.invoke(null);
			if (minecraft == null) continue;

			// Public fields are scanned for either font type name, and the first non-null value is
			// returned; if no client yields one, NoSuchFieldException is thrown.
			for (var field : client.getFields()) {
				var type = field.getType().getName();
				if (type.equals("net.minecraft.class_327") || type.equals("net.minecraft.client.gui.Font")) {
					var value = field.get(minecraft);
					if (value != null) return value;
				}
			}
		}
		throw new NoSuchFieldException("Minecraft font / text renderer");
	}
}
