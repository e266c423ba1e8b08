/*
 * Binds held items to player commands: enabling registers the listener and writes the default
 * configuration, two commands show info or reload it, and each interaction reads the config fresh
 * and runs every command whose paired item is in hand.
 */
package de.zentazo.item2command;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	// Register the listener and set up the configuration
	public void onEnable() {
		getLogger().info("item2command has been enabled successfully.");
		getServer().getPluginManager().registerEvents(this, this);

		// Generate a configuration file
		this.reloadConfig();
		// Copying defaults and then saving writes any missing default keys into the config file on
		// disk.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	public void onDisable() {
		getLogger().info("item2command has been disabled successfully.");
	}

	// Command handling
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("item2command")) {
			sender.sendMessage(ChatColor.AQUA + "item2command. Copyright 2014 pluginauthor. All rights reserved.");
			sender.sendMessage(ChatColor.AQUA + "Type in /i2cmd-reload to reload the configuration file.");
			return true;
		}

		if (cmd.getName().equalsIgnoreCase("i2cmd-reload")) {
			// Reloading alone is enough, since onPlayerUse reads the config anew on every event.
			this.reloadConfig();
			sender.sendMessage(ChatColor.AQUA + "[item2command] " + ChatColor.RED + "The configuration file has been reloaded successfully.");
			return true;
		}

		return false;
	}

	// Run the configured command for each configured item matching the one in hand
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerUse(PlayerInteractEvent e)
	{
		// Physical actions such as stepping on pressure plates are ignored, so only clicks trigger
		// commands.
		if (e.getAction() == Action.PHYSICAL) return;
		Player p = e.getPlayer();
		// Items and commands are parallel lists: entry i of items pairs with entry i of commands.
		List<String> items = (List<String>) this.getConfig().getList("items");
		List<String> commands = (List<String>) this.getConfig().getList("commands");
		for (int i = 0; i < items.size(); i++) {

			// For example, "DIAMOND_SWORD" at index 0 runs commands entry 0 while a diamond sword
			// is held.
			if ( p.getItemInHand().getType() == Material.getMaterial(items.get(i)) ) {
				p.sendMessage(commands.get(i));
				// The command runs with the player's own permissions.
				p.performCommand(commands.get(i));
			}

		}
	}
}
