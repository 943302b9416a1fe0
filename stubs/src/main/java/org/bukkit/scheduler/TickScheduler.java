// Stand-in for the server's scheduler (stubs/, see README): tasks run on ticks, one tick being 50 ms
// of real time; tasks may be added from any thread and run on the thread that ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class TickScheduler implements BukkitScheduler {
	private static class Task implements BukkitTask {
		final int id;
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(int id, Plugin plugin, Runnable runnable, long due, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int nextId = 1;

	private synchronized Task add(Plugin plugin, Runnable runnable, long delay, long period) {
		// A task is due no earlier than the next tick, and unlike a running Bukkit server, nothing
		// runs until tick is called.
		Task task = new Task(nextId++, plugin, runnable, tick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, Math.max(1, period)).id;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1).id;
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1);
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return add(plugin, task, 0, -1);
	}

	@Override
	public synchronized void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	/** Lets n ticks pass, running the tasks that fall due. */
	public void tick(long n) throws InterruptedException {
		for (long i = 0; i < n; i++) {
			Thread.sleep(50);
			List<Task> due = new ArrayList<>();
			synchronized (this) {
				tick++;
				for (Task t : new ArrayList<>(tasks)) {
					if (t.due <= tick) {
						due.add(t);
						if (t.period > 0) {
							t.due = tick + t.period;
						} else {
							tasks.remove(t);
						}
					}
				}
			}
			for (Task t : due) {
				synchronized (this) {
					if (t.period > 0 && !tasks.contains(t)) {
						continue;
					}
				}
				try {
					t.runnable.run();
				} catch (RuntimeException e) {
					System.out.println("Task #" + t.id + " of " + t.plugin.getName() + " failed");
					e.printStackTrace(System.out);
				}
			}
		}
	}
}
