// Stand-in for the Spigot 1.8.8 API: the server thread, which runs console lines and delayed tasks
// one at a time, with delays at 20 ticks a second.
package org.bukkit.scheduler;

import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final PrintStream out;
	private final List<Future<?>> tasks = new CopyOnWriteArrayList<>();
	private final ScheduledThreadPoolExecutor serverThread = new ScheduledThreadPoolExecutor(1, task -> {
		Thread thread = new Thread(task, "Server thread");
		thread.setDaemon(true);
		return thread;
	});

	public BukkitScheduler(PrintStream out) {
		this.out = out;
	}

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(serverThread.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException ex) {
				ex.printStackTrace(out);
			}
		}, delay * 50, TimeUnit.MILLISECONDS));
	}

	/** Runs a console line's work on the server thread and waits for it. */
	public <T> T runOnServerThread(Callable<T> work) {
		try {
			return serverThread.submit(work).get();
		} catch (InterruptedException | ExecutionException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Cancels every pending task. */
	public void cancelAllTasks() {
		tasks.forEach(task -> task.cancel(false));
		tasks.clear();
	}
}
