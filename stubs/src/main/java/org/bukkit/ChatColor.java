/* Stand-in for the game server's API. */
package org.bukkit;

public enum ChatColor {
	AQUA('b'), RED('c'), GOLD('6'), GRAY('7'), WHITE('f'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
