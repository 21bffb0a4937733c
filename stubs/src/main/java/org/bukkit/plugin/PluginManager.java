// Stand-in for Bukkit's PluginManager: the plug-ins by name, enabling and disabling them, and the events
// that it hands to each registered listener's @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.setEnabled(true);
    }

    /** Calls onDisable and drops the plug-in's listeners. */
    public void disablePlugin(Plugin plugin) {
        if (((JavaPlugin) plugin).isEnabled()) {
            ((JavaPlugin) plugin).setEnabled(false);
            listeners.values().removeIf(owner -> owner == plugin);
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Hands the event to each @EventHandler method, of a registered listener, that takes it. */
    public void callEvent(Event event) {
        for (Listener listener : new ArrayList<Listener>(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Listeners are tried in registration order, with no EventPriority or
                // ignoreCancelled handling, where Bukkit calls handlers by priority, lowest first.
                if (method.isAnnotationPresent(EventHandler.class) && types.length == 1
                        && types[0].isInstance(event) && listeners.containsKey(listener)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException ex) {
                        Throwable cause = ex.getCause() == null ? ex : ex.getCause();
                        Bukkit.getServer().print("Could not pass " + event.getClass().getSimpleName() + " to "
                                + listeners.get(listener).getName() + ": " + cause);
                    }
                }
            }
        }
    }

    public List<JavaPlugin> getPlugins() {
        return new ArrayList<JavaPlugin>(plugins.values());
    }
}
