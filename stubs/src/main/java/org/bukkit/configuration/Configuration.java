// Stand-in for the Spigot 1.8.8 API: a set of values by path; here it carries a configuration's defaults.
package org.bukkit.configuration;

public interface Configuration {
}
