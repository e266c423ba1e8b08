/* Stand-in for the game server's API. */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Loads plug-ins, hands each command to the plug-in that names it, and events to the handlers. */
public class PluginManager {
	private final Server server;
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public PluginManager(Server server, File folder) {
		this.server = server;
		this.folder = folder;
	}

	/** Loads the plug-in jar or classes folder by its plugin.yml, and enables it. */
	public void loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = FileConfiguration.read(loader.findResource("plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(folder, name), loader, name);
		// Aliases and permissions in plugin.yml are ignored here, unlike in Bukkit.
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
			commands.put(command.toString().toLowerCase(), plugin);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disablePlugins() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plugin argument and each handler's priority are ignored, so handlers run in
		// registration order, unlike Bukkit, which orders them by priority.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet())
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) handler.getKey().invoke(handler.getValue(), event);
	}

	/** Runs a command line, without its slash, as the sender. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String name = words[0].toLowerCase();
		JavaPlugin plugin = commands.get(name);
		// A false result from onCommand is ignored, where Bukkit would send the command's usage
		// text if one is set.
		if (plugin == null) sender.sendMessage("Unknown command");
		else plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
