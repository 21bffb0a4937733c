/*
 * Turns a Location into one colon-separated string and parses such a string back, field for field
 * in the same order.
 */
package eu.zalvavo.builder;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationBuilder {
	/**
	 * world:x:y:z:yaw:pitch
	 */
	public static String loc2str(Location loc) {
		return loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY() + ":" + loc.getZ() + ":"
				+ loc.getYaw() + ":" + loc.getPitch();
	}

	public static Location str2loc(String s) {
		String[] parts = s.split(":");
		// A world name that is not loaded gives a null world here.
		return new Location(Bukkit.getWorld(parts[0]), Double.valueOf(parts[1]), Double.valueOf(parts[2]),
				Double.valueOf(parts[3]), Float.valueOf(parts[4]), Float.valueOf(parts[5]));
	}
}
