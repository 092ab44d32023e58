// Stands in for the Bukkit API: tasks that run when the server's tick clock reaches them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		int id;
		long due, period;
		Runnable run;
	}

	private final List<Task> tasks = new ArrayList<>();
	private long clock;
	private int lastId;

	private int add(Runnable run, long delay, long period) {
		Task t = new Task();
		t.id = ++lastId;
		t.due = clock + delay;
		t.period = period;
		t.run = run;
		tasks.add(t);
		return t.id;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return add(task, delay, 0);
	}

	public int scheduleAsyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		return add(task, delay, period);
	}

	public void cancelTask(int id) {
		for(Task t : tasks) {
			if(t.id == id) {
				tasks.remove(t);
				return;
			}
		}
	}

	/** Moves the clock on tick by tick, running each task that falls due, in the order they were scheduled. */
	public void tick(long ticks) {
		for(long i = 0; i < ticks; i++) {
			clock++;
			for(Task t : new ArrayList<>(tasks)) {
				if(t.due <= clock && tasks.contains(t)) {
					if(t.period > 0) {
						t.due = clock + t.period;
					} else {
						tasks.remove(t);
					}
					try {
						t.run.run();
					} catch(RuntimeException e) {
						e.printStackTrace(System.out);
					}
				}
			}
		}
	}
}
