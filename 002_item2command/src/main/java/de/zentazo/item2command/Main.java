/*
 * Binds held item types to commands: a player uses /item2command or /i2cmd to add or remove a
 * pairing for the item in hand, and any later click while holding that item makes the player run
 * the paired command. Pairings live in two config lists, items and commands, kept parallel so that
 * entry i of one belongs to entry i of the other. The add and remove branches rewrite both lists,
 * then save and reload the config. The interact handler reads both lists fresh on every event.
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

/**
 * Serves as both the plugin and its own event listener.
 */
public class Main extends JavaPlugin implements Listener{
	
	// Fired when plugin is enabled
	@Override
	public void onEnable(){
		/*
		 * Messages when enabled.
		 */
			
		getLogger().info("item2command has been successfully enabled.");
		// Registers this same object as the listener, so onPlayerUse receives PlayerInteractEvent.
		getServer().getPluginManager().registerEvents(this, this);
		
		/*
		 * Loading the configuration file.
		 */
		
		reloadConfig();
		// With the save that follows, this writes into the file on disk any default values the
		// config has but the file lacks.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	// Fired when plugin is disabled
	@Override
	public void onDisable(){
		
		/*
		 * Messages when disabled.
		 */
		
		getLogger().info("item2command has been successfully disabled.");
		
	}
		
	/**
	 * Always returns true, so the server never shows usage text for these commands, and a sender
	 * lacking a permission gets no reply at all. Dispatch is by argument count: none shows info,
	 * one picks reload, remove or help, two picks add, and three or more fall back to info.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		
		// When command /item2command
		if(cmd.getName().equalsIgnoreCase("item2command") || cmd.getName().equalsIgnoreCase("i2cmd")){
		    
		    // /item2command or /i2cmd
			if(args.length == 0){
				if(sender.hasPermission("item2command.info")){
				    sender.sendMessage(ChatColor.AQUA + "item2command 0.2. Copyright 2014 ExampleDev. All rights reserved.");
				    sender.sendMessage(ChatColor.AQUA + "Enter " + ChatColor.WHITE + "/item2command help"+ ChatColor.AQUA + " or " + ChatColor.WHITE + "/i2cmd help" + ChatColor.AQUA +" for a list of commands.");
				}
			}
			
			// /item2command <command> or /i2cmd <command>
			else if(args.length == 1){
				
			    // /item2command reload or /i2cmd reload
				if(args[0].equalsIgnoreCase("reload")){
				    if(sender.hasPermission("item2command.reload")){
				        // Rereads the file, so any in-memory change that was not saved is dropped.
				        reloadConfig();
				        sender.sendMessage(ChatColor.AQUA + "[item2command] " + ChatColor.RED + "The configuration file has been reloaded successfully.");
				    }
				}
				
				// /item2command remove or /i2cmd remove
				else if(args[0].equalsIgnoreCase("remove")){
				    if(sender.hasPermission("item2command.remove")){
				        if(sender instanceof Player){
				            if(args.length == 1){
				                Player player = (Player)sender;
				                // The material name is the key stored in items, e.g. DIAMOND for a
				                // held diamond.
				                String item = player.getItemInHand().getType().name();
				                List<String> items = (List<String>) this.getConfig().getList("items");
				                List<String> commands = (List<String>) this.getConfig().getList("commands");
				                
				                // Only the first matching entry is removed, and later duplicates
				                // stay. Example: items [STONE, DIAMOND, STONE] and commands [a, b,
				                // c]; holding stone removes index 0, leaving [DIAMOND, STONE] and
				                // [b, c].
				                if(items.indexOf(item) != -1){
		                            // The command goes first, by index, while the index still
		                            // points at its pair. Removing the item first would make
		                            // indexOf find a different entry or -1.
		                            commands.remove(items.indexOf(item));
		                            items.remove(item);
		                            this.getConfig().set("items", items);
		                            this.getConfig().set("commands", commands);
		                            // Saving and then reloading keeps the in-memory config the
		                            // same as the file just written.
		                            this.saveConfig();
		                            this.reloadConfig();
		                            sender.sendMessage(ChatColor.AQUA + "[item2command] " + ChatColor.RED + "Successfully removed item "+ ChatColor.WHITE + item + ChatColor.RED + " from list.");
				                }
				                else{
				                    sender.sendMessage(ChatColor.AQUA + "[item2command] " + ChatColor.RED + "The item you want to remove does not exist.");
				                }
				            }
				            else{
				                sender.sendMessage(ChatColor.AQUA + "[item2command] " + ChatColor.RED + "Usage: " + ChatColor.WHITE + "/i2cmd add <command>");
				            }
				        }
				        else{
				            sender.sendMessage(ChatColor.AQUA + "[item2command] " + ChatColor.RED + "You have to be a player to run this command.");
                        }
				    }
				}
				
				// /item2command help or /i2cmd help
				else if(args[0].equalsIgnoreCase("help")){
				    if (sender.hasPermission("item2command.help")){
				        sender.sendMessage(ChatColor.RED + "[item2command] " + "==========[" + "Commands" + "]==========");
				        sender.sendMessage(ChatColor.RED + "[item2command] " + ChatColor.AQUA + "/i2cmd " + ChatColor.GOLD + "help" + ChatColor.GRAY + " - " + "Show this list of commands.");
				        sender.sendMessage(ChatColor.RED + "[item2command] " + ChatColor.AQUA + "/i2cmd " + ChatColor.GOLD + "reload" + ChatColor.GRAY + " - " + "Reload the configuration file.");
				        sender.sendMessage(ChatColor.RED + "[item2command] " + ChatColor.AQUA + "/i2cmd " + ChatColor.GOLD + "add" + ChatColor.GRAY + " - " + "Add an item that executes a command when clicked. Enter " + ChatColor.ITALIC + "/i2cmd add <command>" + ChatColor.RESET + ChatColor.GRAY + " while holding the item you want to associate in your hand.");
		                sender.sendMessage(ChatColor.RED + "[item2command] " + ChatColor.AQUA + "/i2cmd " + ChatColor.GOLD + "remove" + ChatColor.GRAY + " - " + "Removes an item that executes a command when clicked. Enter " + ChatColor.ITALIC + "/i2cmd remove" + ChatColor.RESET + ChatColor.GRAY + " while holding the item you want to remove in your hand.");
				    }
				}
			}
			
			// /item2command <command> <argument> or /i2cmd <command> <argument>
			else if(args.length == 2){
				
				// /item2command add or /i2cmd add
			    if(args[0].equalsIgnoreCase("add")){
	                if(sender.hasPermission("item2command.add")){
	                    if(sender instanceof Player){
	                        Player player = (Player)sender;
	                        String item = player.getItemInHand().getType().name();
	                        // Only the single token after add is stored, because this branch runs
	                        // only with exactly two arguments.
	                        String command = args[1];
	                        List<String> items = (List<String>) this.getConfig().getList("items");
	                        List<String> commands = (List<String>) this.getConfig().getList("commands");
	                        // Appending to both lists at the same position keeps them parallel.
	                        // Nothing checks for an existing entry, so adding the same item again
	                        // creates a second pairing that also fires.
	                        items.add(item);
	                        commands.add(command);
	                        this.getConfig().set("items", items);
	                        this.getConfig().set("commands", commands);
	                        this.saveConfig();
	                        this.reloadConfig();
	                        sender.sendMessage(ChatColor.AQUA + "[item2command] " + ChatColor.RED + "Successfully associated command " + ChatColor.WHITE + command + ChatColor.RED + " to item " + ChatColor.WHITE + item + ChatColor.RED + ".");
	                    }
	                    else{
	                        sender.sendMessage(ChatColor.AQUA + "[item2command] " + ChatColor.RED + "You have to be a player to run this command.");
	                    }
	                }
	            }
				
			}
			else{
	            if(sender.hasPermission("item2command.info")){
	                sender.sendMessage(ChatColor.AQUA + "item2command 0.2. Copyright 2014 ExampleDev. All rights reserved.");
	                sender.sendMessage(ChatColor.AQUA + "Use " + ChatColor.WHITE + "/item2command help" + ChatColor.AQUA + " or " + ChatColor.WHITE + "/i2cmd help" + ChatColor.RED + " for help.");
	            }
			}
		}
		return true;
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	@SuppressWarnings("unchecked")
    public void onPlayerUse(PlayerInteractEvent event){
        // Physical actions, such as stepping on a pressure plate, are skipped; left and right
        // clicks on air or blocks go on.
        if(event.getAction() == Action.PHYSICAL) return;
        Player p = event.getPlayer();
        List<String> items = (List<String>) this.getConfig().getList("items");
        List<String> commands = (List<String>) this.getConfig().getList("commands");
        
        // Every matching index runs in list order, so duplicate pairings each execute. Example:
        // items [STONE, DIAMOND] and commands [spawn, home]; holding a diamond matches i=1 and the
        // player runs home.
        for(int i=0; i<items.size(); i++){
            // Material.getMaterial turns the stored name back into a material, the inverse of the
            // name() call used when adding.
            if(p.getItemInHand().getType() == Material.getMaterial(items.get(i))){
                p.performCommand(commands.get(i));
            }
        }
    }

}
