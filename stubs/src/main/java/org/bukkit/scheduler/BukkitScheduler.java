// Stand-in for the Spigot 1.8.8 API: runs delayed tasks at 20 ticks a second on a scheduler thread.
package org.bukkit.scheduler;

import java.io.PrintStream;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final PrintStream out;
	private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, task -> {
		Thread thread = new Thread(task, "Scheduler");
		thread.setDaemon(true);
		return thread;
	});

	public BukkitScheduler(PrintStream out) {
		this.out = out;
	}

	public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
		executor.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException ex) {
				ex.printStackTrace(out);
			}
		}, delay * 50, TimeUnit.MILLISECONDS);
	}

	/** Drops every pending task. */
	public void cancelAllTasks() {
		executor.getQueue().clear();
	}
}
