// Stand-in for the server's own Player class: holds a joined player's state; getHealth() gives a double.
package org.bukkit.craftbukkit.v1_7_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer implements Player {
    private final Server server;
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private double health = 20;
    private float saturation = 5, exhaustion, exp, fallDistance;
    private int level, foodLevel = 20, fireTicks;

    public CraftPlayer(Server server, String name, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.location = location;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The offline-mode id: the same name always has the same id. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        // The message goes to the server's print output with the player's name in brackets in
        // front, where Bukkit sends it to the player's client.
        server.print("[" + name + "] " + message);
    }

    /** An operator holds every permission, others none. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(name) == this;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Does nothing here, where Bukkit resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    /**
     * Does nothing here, where Bukkit closes the view the player has open.
     */
    @Override
    public void closeInventory() {
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        // Any value is kept here, where Bukkit throws IllegalArgumentException for health below
        // zero or above the maximum.
        this.health = health;
    }

    @Override
    public float getSaturation() {
        return saturation;
    }

    @Override
    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int food) {
        this.foodLevel = food;
    }

    @Override
    public float getExhaustion() {
        return exhaustion;
    }

    @Override
    public void setExhaustion(float exhaustion) {
        this.exhaustion = exhaustion;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        this.fireTicks = ticks;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        this.fallDistance = distance;
    }
}
