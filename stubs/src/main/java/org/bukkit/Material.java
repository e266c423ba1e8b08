/* Stand-in for the game server's API. */
package org.bukkit;

public enum Material {
	AIR, COMPASS, DIAMOND, STICK;

	public static Material getMaterial(String name) {
		for (Material material : values())
			if (material.name().equals(name)) return material;
		return null;
	}
}
