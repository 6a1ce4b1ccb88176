// Stand-in for the Spigot 1.8.8 API: a section of a configuration, listing its keys.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);
}
