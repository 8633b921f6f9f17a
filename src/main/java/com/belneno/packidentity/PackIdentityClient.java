/*
 * On client start this loads the config, then reaches Fabric's screen events only through
 * reflection and dynamic proxies. An after-init listener checks for the vanilla title screen. For
 * that screen it picks a per-screen render event and registers a second listener that draws onto
 * it. Reflection failures during setup abort startup with an IllegalStateException.
 */
package com.belneno.packidentity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.fabricmc.api.ClientModInitializer;

public final class PackIdentityClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Called only for its side effect, so the config is loaded before any screen opens.
        PackIdentityConfig.get();
        try {
            Class<?> screenEvents = Class.forName("net.fabricmc.fabric.api.client.screen.v1.ScreenEvents");
            register(screenEvents.getField("AFTER_INIT").get(null), proxy(Class.forName("net.fabricmc.fabric.api.client.screen.v1.ScreenEvents$AfterInit"), args -> {
                // The screen is read from index 1 of the after-init arguments.
                if (args == null || args.length < 2 || !PackIdentityDisplay.isVanillaTitle(args[1])) return;
                Object screen = args[1];
                Method renderEvent = null;
                // Prefer afterExtract and fall back to afterRender
                for (String name : new String[]{"afterExtract", "afterRender"}) {
                    // A match must take exactly one parameter that accepts this screen, so
                    // overloads for other types are skipped.
                    for (Method method : screenEvents.getMethods())
                        if (method.getName().equals(name) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(screen)) {
                            renderEvent = method;
                            break;
                        }
                    if (renderEvent != null) break;
                }
                // This runs inside the handler, so the proxy wraps it rather than the outer catch.
                if (renderEvent == null) throw new NoSuchMethodException("ScreenEvents.afterRender/afterExtract");
                // The listener type follows the matched name, e.g. afterExtract gives
                // ScreenEvents$AfterExtract.
                register(renderEvent.invoke(null, screen), proxy(Class.forName("net.fabricmc.fabric.api.client.screen.v1.ScreenEvents$" + (renderEvent.getName().equals("afterExtract") ? "AfterExtract" : "AfterRender")), event -> {
                    // Drawing happens only when the event is for the screen this listener was
                    // registered on.
                    if (event != null && event.length >= 2 && event[0] == screen) PackIdentityDisplay.draw(event[0], event[1]);
                }));
            }));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("PackIdentity could not register Fabric main-menu events", e);
        }
    }

    private interface Handler { void call(Object[] args) throws Exception; }

    private static Object proxy(Class<?> type, Handler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (object, method, args) -> {
            // Object methods are answered here so they never reach the handler.
            if (method.getDeclaringClass() == Object.class) return switch (method.getName()) {
                case "toString" -> "PackIdentity callback";
                case "hashCode" -> System.identityHashCode(object);
                case "equals" -> object == args[0];
                default -> null;
            };
            // Checked exceptions are rethrown unchecked; the null return suits void listener
            // methods.
            try { handler.call(args); } catch (Exception e) { throw new IllegalStateException("PackIdentity render event", e); }
            return null;
        });
    }

    private static void register(Object event, Object listener) throws ReflectiveOperationException {
        Class.forName("net.fabricmc.fabric.api.event.Event").getMethod("register", Object.class).invoke(event, listener);
    }
}
