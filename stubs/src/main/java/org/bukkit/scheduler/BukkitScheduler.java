// Stand-in for Bukkit's scheduler: delayed tasks, run when the server's ticks reach them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<Task>();
    private long currentTick;
    private int lastId;

    private static class Task {
        final long due;
        final Runnable runnable;

        Task(long due, Runnable runnable) {
            this.due = due;
            this.runnable = runnable;
        }
    }

    /**
     * Unlike CraftBukkit, the plug-in is ignored, so a disabled one can still schedule.
     */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(delay, 0), task));
        return ++lastId;
    }

    /** Runs the ticks one by one; a task scheduled while a tick runs waits for the next. */
    public void runTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            List<Task> due = new ArrayList<Task>();
            for (Task task : tasks) {
                if (task.due <= currentTick) {
                    due.add(task);
                }
            }
            tasks.removeAll(due);
            for (Task task : due) {
                try {
                    task.runnable.run();
                } catch (RuntimeException ex) {
                    Bukkit.getServer().print("A task generated an exception: " + ex);
                }
            }
        }
    }
}
