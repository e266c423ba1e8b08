/* Stand-in for the game server's API. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender {
	ItemStack getItemInHand();

	void performCommand(String command);
}
