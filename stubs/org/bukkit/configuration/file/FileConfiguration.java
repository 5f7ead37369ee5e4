// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import org.yaml.snakeyaml.Yaml;

// A YAML file; a key it lacks is looked up in the defaults.
public class FileConfiguration {
    private final Object values;
    private final FileConfiguration defaults;

    public FileConfiguration(Callable<InputStream> source, FileConfiguration defaults) {
        this.defaults = defaults;
        try (InputStream in = source.call()) {
            values = in == null ? null : new Yaml().load(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public String getVersion() { return getString("version"); }
    public FileConfiguration options() { return this; }
    /**
     * Ignores its argument here; in Bukkit this option makes a save write missing defaults into
     * the file.
     */
    public FileConfiguration copyDefaults(boolean copy) { return this; }
}
