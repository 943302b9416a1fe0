// Stand-in for the Bukkit API's ConfigurationSection (stubs/, see README): nested values by dotted
// path, every key a string; reads fall back to the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	/** Where reads fall back to; null for a section without defaults. */
	protected ConfigurationSection defaults;

	/**
	 * Ignores deep and gives only this section's own top-level keys. Bukkit with deep true also
	 * gives nested paths such as a.b.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	/**
	 * Ignores deep as well, so nested sections stay as section values.
	 */
	public Map<String, Object> getValues(boolean deep) {
		return new LinkedHashMap<>(map);
	}

	private Object own(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return map.get(path);
		}
		Object child = map.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
	}

	public Object get(String path) {
		Object value = own(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/** Sets the value at path, making the sections on the way; null deletes the key. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value instanceof Map ? fromMap((Map<?, ?>) value) : value);
			}
			return;
		}
		String head = path.substring(0, dot);
		Object child = map.get(head);
		if (!(child instanceof ConfigurationSection)) {
			if (value == null) {
				return;
			}
			child = new ConfigurationSection();
			map.put(head, child);
		}
		((ConfigurationSection) child).set(path.substring(dot + 1), value);
	}

	public static ConfigurationSection fromMap(Map<?, ?> values) {
		ConfigurationSection section = new ConfigurationSection();
		for (Map.Entry<?, ?> e : values.entrySet()) {
			section.set(String.valueOf(e.getKey()), e.getValue());
		}
		return section;
	}

	public Map<String, Object> toMap() {
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			Object v = e.getValue();
			result.put(e.getKey(), v instanceof ConfigurationSection ? ((ConfigurationSection) v).toMap() : v);
		}
		return result;
	}

	public boolean isSet(String path) {
		return own(path) != null;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof ConfigurationSection ? null : value.toString();
	}

	/**
	 * Parses a string such as "12" as a number, or 0 when that fails. Bukkit's getInt, getLong and
	 * getDouble give the default for any value that is not a Number.
	 */
	private double number(String path) {
		Object value = get(path);
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return value == null ? 0 : Double.parseDouble(value.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : (int) number(path);
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : (long) number(path);
	}

	public double getDouble(String path) {
		return number(path);
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	/**
	 * Turns every element into a string, null into "null". Bukkit keeps only strings and primitive
	 * wrappers and drops the rest.
	 */
	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				result.add(String.valueOf(o));
			}
		}
		return result;
	}
}
