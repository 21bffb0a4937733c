// Stand-in for the Minecraft server (Bukkit's Server): one world, the online players, the plug-ins, the
// scheduler and the services. It does the host's part too: it loads a plug-in from plugin.yml, lets players
// join, quit and be kicked, fires the events, and dispatches commands; what it shows is printed.
package org.bukkit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * A concrete class here that also plays the host; in Bukkit, Server is an interface implemented by
 * the server software.
 */
public class Server {
    /** Every line shown, in order. */
    public final List<String> output = new ArrayList<String>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final CommandSender console = this::print;

    public Server() {
        Bukkit.setServer(this);
    }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    /**
     * A single fixed world named world; any other name gives null.
     */
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    /** The online player whose name starts with the given one, the closest match first, or null. */
    public Player getPlayer(String name) {
        Player found = null;
        for (Player player : players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    /** Loads the plug-in that plugin.yml on the classpath describes, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor()
                .newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.get("commands");
        return enable(plugin, (String) description.get("name"),
                commands == null ? Collections.<String>emptySet() : commands.keySet());
    }

    public JavaPlugin enable(JavaPlugin plugin, String name, Collection<String> commands) {
        plugin.init(this, name, commands);
        print("Enabling " + name);
        try {
            pluginManager.enablePlugin(plugin);
        } catch (RuntimeException ex) {
            print("Error occurred while enabling " + name + ": " + ex);
            ex.printStackTrace();
        }
        return plugin;
    }

    public Player join(String name, boolean op) {
        Player player = new CraftPlayer(this, name, op, new Location(world, 0, 64, 0, 0, 0));
        players.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game.");
        pluginManager.callEvent(event);
        printMessage(event.getJoinMessage());
        return player;
    }

    public void quit(String name) {
        PlayerQuitEvent event = new PlayerQuitEvent(online(name), "\u00a7e" + name + " left the game.");
        pluginManager.callEvent(event);
        players.remove(name);
        printMessage(event.getQuitMessage());
    }

    public void kick(String name) {
        PlayerKickEvent event = new PlayerKickEvent(online(name), "\u00a7e" + name + " left the game.");
        pluginManager.callEvent(event);
        players.remove(name);
        printMessage(event.getLeaveMessage());
    }

    /** A living entity of the type dies with no drops of its own; the drops after the event are printed. */
    public List<ItemStack> kill(final EntityType type) {
        LivingEntity entity = () -> type;
        EntityDeathEvent event = new EntityDeathEvent(entity, new ArrayList<ItemStack>());
        pluginManager.callEvent(event);
        for (ItemStack drop : event.getDrops()) {
            print("Drop: " + drop.getAmount() + " " + drop.getType() + " " + drop.getItemMeta().getDisplayName()
                    + " " + drop.getItemMeta().getLore() + " " + drop.getEnchantments());
        }
        return event.getDrops();
    }

    /** Runs "/name args" for the sender through the executor of the plug-in command of that name. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = null;
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            command = command == null ? plugin.getCommand(words[0]) : command;
        }
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException ex) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            print("Unhandled exception executing command '" + line + "': " + ex);
            return false;
        }
    }

    private Player online(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return players.get(name);
    }

    private void printMessage(String message) {
        if (message != null) {
            print(message);
        }
    }
}
