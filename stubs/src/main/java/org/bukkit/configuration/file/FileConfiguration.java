/* Stand-in for the game server's API. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Top-level keys of a YAML file, falling back to the plug-in's bundled defaults. */
public class FileConfiguration {
	private final Map<String, Object> values, defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, URL bundled) throws IOException {
		values = read(file.exists() ? file.toURI().toURL() : null);
		defaults = read(bundled);
	}

	public static Map<String, Object> read(URL url) throws IOException {
		Map<String, Object> map = null;
		if (url != null)
			try (InputStream in = url.openStream()) {
				map = new Yaml().load(in);
			}
		return map == null ? new LinkedHashMap<>() : map;
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		copyDefaults = copy;
	}

	public List<?> getList(String key) {
		Object value = values.containsKey(key) ? values.get(key) : defaults.get(key);
		return value instanceof List ? (List<?>) value : null;
	}

	public void set(String key, Object value) {
		// Setting null stores null, where Bukkit removes the key.
		values.put(key, value);
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		saved.putAll(values);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			// Lists are dumped in flow style, as in items: [DIAMOND], where Bukkit writes block
			// style.
			new Yaml().dump(saved, out);
		}
	}
}
