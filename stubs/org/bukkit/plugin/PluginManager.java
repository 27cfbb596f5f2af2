// Stand-in for the game server's PluginManager (stubs/): hands events to registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final List<Handler> handlers = new ArrayList<>();

	private record Handler(Listener listener, Method method, JavaPlugin plugin) {
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				handlers.add(new Handler(listener, m, plugin));
			}
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		handlers.removeIf(h -> h.plugin() == plugin);
		plugin.setEnabled(false);
	}

	/** Each handler that takes this kind of event gets it; one that throws is logged and the rest go on. */
	public void callEvent(Event event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (!h.method().getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				h.method().invoke(h.listener(), event);
			} catch (InvocationTargetException e) {
				server.logError("Could not pass event " + event.getClass().getSimpleName() + " to "
						+ h.listener().getClass().getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
