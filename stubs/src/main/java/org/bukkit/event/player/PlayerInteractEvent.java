/* Stand-in for the game server's API. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Holds only a player and an action, unlike Bukkit's cancellable event.
 */
public class PlayerInteractEvent {
	private final Player player;
	private final Action action;

	public PlayerInteractEvent(Player player, Action action) {
		this.player = player;
		this.action = action;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}
}
