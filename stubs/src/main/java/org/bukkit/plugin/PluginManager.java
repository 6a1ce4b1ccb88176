// Stand-in for the Spigot 1.8.8 API: loads plugin jars by their plugin.yml, enables them and calls their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final PrintStream out;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public PluginManager(PrintStream out) {
		this.out = out;
	}

	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(jar.getParentFile(), description.getName()), out);
		return plugin;
	}

	public void enable(JavaPlugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
		out.println("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
		try {
			plugin.onEnable();
		} catch (RuntimeException ex) {
			ex.printStackTrace(out);
		}
	}

	public void disableAll() {
		List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
		for (int i = enabled.size() - 1; i >= 0; i--) {
			out.println("Disabling " + enabled.get(i).getDescription().getName());
			try {
				enabled.get(i).onDisable();
			} catch (RuntimeException ex) {
				ex.printStackTrace(out);
			}
		}
		plugins.clear();
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				// Handlers are keyed by method, so a second instance of one listener class
				// replaces the first and priorities are ignored, whereas Bukkit keeps both and
				// orders handlers by priority.
				handlers.put(method, listener);
			}
		}
	}

	/** Hands the event to every handler that takes it; an exception is printed and the others still run. */
	public void callEvent(Object event) {
		handlers.forEach((method, listener) -> {
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(listener, event);
				} catch (InvocationTargetException ex) {
					ex.getCause().printStackTrace(out);
				} catch (IllegalAccessException ex) {
					ex.printStackTrace(out);
				}
			}
		});
	}

	public Command getCommand(String label) {
		for (JavaPlugin plugin : plugins.values()) {
			for (Command command : plugin.getDescription().getCommands().values()) {
				if (command.matches(label)) {
					return command;
				}
			}
		}
		return null;
	}
}
