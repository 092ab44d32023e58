// Stands in for the Bukkit API: hands each event the server fires to the listeners' @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Method> methods = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method m : listener.getClass().getMethods()) {
			if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1) {
				listeners.add(listener);
				methods.add(m);
			}
		}
	}

	/** Calls every handler that takes this event's type; one that throws is reported and the rest still run. */
	public void callEvent(Object event) {
		for(int i = 0; i < methods.size(); i++) {
			Method m = methods.get(i);
			if(m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(listeners.get(i), event);
				} catch(InvocationTargetException e) {
					e.getCause().printStackTrace(System.out);
				} catch(IllegalAccessException e) {
					e.printStackTrace(System.out);
				}
			}
		}
	}
}
