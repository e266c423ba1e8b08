/*
 * Stand-in for the game server and its console, not the real one: it loads plug-in jars from
 * plugins/ as the server does, and turns typed lines into players, items, clicks and commands.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager;
	private final StringBuilder output = new StringBuilder();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, OnlinePlayer> players = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** Loads and enables each plug-in, a jar or a classes folder, with its data in folder/NAME. */
	public Server(File folder, File... plugins) {
		pluginManager = new PluginManager(this, folder);
		for (File plugin : plugins)
			try {
				pluginManager.loadPlugin(plugin);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public static void main(String[] args) throws Exception {
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		Server server = new Server(new File("plugins"), jars == null ? new File[0] : jars);
		System.out.print(server.type());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
			System.out.print(server.type(line == null ? "stop" : line));
		} while (line != null && !line.equals("stop"));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Runs console lines and returns what the server printed since the last call. */
	public String type(String... lines) {
		for (String line : lines)
			try {
				run(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		String printed = output.toString();
		output.setLength(0);
		return printed;
	}

	private void run(String line) throws Exception {
		String[] words = line.split(" ", 3);
		if (line.equals("stop")) pluginManager.disablePlugins();
		else if (words.length == 2 && words[0].equals("op")) ops.add(words[1]);
		else if (words.length == 3 && words[1].equals("holds")) {
			Material type = Material.getMaterial(words[2]);
			if (type == null) print("There is no item " + words[2]);
			else player(words[0]).hand = new ItemStack(type);
		} else if (words.length == 2 && words[1].matches("clicks|steps")) pluginManager.callEvent(new PlayerInteractEvent(player(words[0]), words[1].equals("clicks") ? Action.RIGHT_CLICK_AIR : Action.PHYSICAL));
		else if (words.length > 1 && words[1].startsWith("/")) {
			String typed = line.substring(words[0].length() + 1);
			print(words[0] + " issued server command: " + typed);
			pluginManager.dispatchCommand(player(words[0]), typed.substring(1));
		} else pluginManager.dispatchCommand(console, line);
	}

	private OnlinePlayer player(String name) {
		return players.computeIfAbsent(name, OnlinePlayer::new);
	}

	/** Prints a line to the console, colour codes left out. */
	public void print(String message) {
		output.append(message.replaceAll("\u00A7.", "")).append('\n');
	}

	private class OnlinePlayer implements Player {
		private final String name;
		private ItemStack hand = new ItemStack(Material.AIR);

		OnlinePlayer(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			print("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			// Every permission is granted exactly to players named in an op line, unlike Bukkit,
			// where each permission has its own default and can be granted apart from op status.
			return ops.contains(name);
		}

		public ItemStack getItemInHand() {
			return hand;
		}

		public void performCommand(String command) {
			pluginManager.dispatchCommand(this, command);
		}
	}
}
