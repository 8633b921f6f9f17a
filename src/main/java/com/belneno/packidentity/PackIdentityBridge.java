package com.belneno.packidentity;

/**
 * Reads the screen and the graphics object from a screen-render event by
 * reflection, so the rendering code does not bind to a specific graphics API.
 */
public final class PackIdentityBridge {
	private PackIdentityBridge() {}

	public static Object eventScreen(Object event) {
		return extract(event, "getScreen");
	}

	public static Object eventGraphics(Object event) {
		return extract(event, "getGuiGraphics");
	}

	private static Object extract(Object target, String methodName) {
		try {
			// Calls the public no-argument method by name on the event's runtime class. Any
			// reflection failure becomes an IllegalStateException that names the method.
			return target.getClass().getMethod(methodName).invoke(target);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("PackIdentity cannot access screen-render event: " + methodName, e);
		}
	}
}
