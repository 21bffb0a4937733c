// Stand-in for Bukkit's Player: the members that the plug-in calls; CraftPlayer holds them.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
    String getName();

    UUID getUniqueId();

    boolean hasPermission(String permission);

    boolean isOnline();

    PlayerInventory getInventory();

    void updateInventory();

    void closeInventory();

    Location getLocation();

    boolean teleport(Location location);

    /**
     * Bukkit's Player also declares getHealth, through Damageable; here only CraftPlayer has it.
     */
    void setHealth(double health);

    float getSaturation();

    void setSaturation(float saturation);

    int getLevel();

    void setLevel(int level);

    int getFoodLevel();

    void setFoodLevel(int food);

    float getExhaustion();

    void setExhaustion(float exhaustion);

    float getExp();

    void setExp(float exp);

    int getFireTicks();

    void setFireTicks(int ticks);

    float getFallDistance();

    void setFallDistance(float distance);
}
