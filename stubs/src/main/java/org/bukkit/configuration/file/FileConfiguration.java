// Stand-in for the Spigot 1.8.8 API: values by dotted path, with defaults that fill absent values.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration {

	protected Map<String, Object> data = new LinkedHashMap<>();
	private Defaults defaults = new Defaults();
	private boolean copyDefaults;

	public FileConfiguration options() {
		return this;
	}

	/** With copyDefaults on, save writes every default whose path holds no value. */
	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Configuration getDefaults() {
		return defaults;
	}

	public void setDefaults(Configuration defaults) {
		// In this stub only a configuration taken from getDefaults of this class fits, and any
		// other Configuration fails the cast, whereas Bukkit accepts any Configuration.
		this.defaults = (Defaults) defaults;
	}

	public abstract void save(File file) throws IOException;

	protected void copyDefaults() {
		if (copyDefaults) {
			defaults.forEach((path, value) -> {
				if (find(path) == null) set(path, value);
			});
		}
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = data;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			((List<?>) value).forEach(item -> list.add(String.valueOf(item)));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = find(path);
		// Here defaults are not consulted and deep is ignored, so only the section's own keys come
		// back, whereas Bukkit with deep true also lists the nested paths.
		return value instanceof Map ? deep -> ((Map<String, Object>) value).keySet() : null;
	}

	private static class Defaults extends LinkedHashMap<String, Object> implements Configuration {
	}

	private Object find(String path) {
		Object value = data;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}
}
