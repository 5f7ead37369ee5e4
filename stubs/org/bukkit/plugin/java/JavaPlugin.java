// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
    private final FileConfiguration description = new FileConfiguration(() -> getClass().getResourceAsStream("/plugin.yml"), null);
    private final Path configFile = Path.of("plugins", description.getString("name"), "config.yml");
    private FileConfiguration config;

    public void onEnable() {}

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        return false;
    }

    public FileConfiguration getDescription() { return description; }
    /**
     * A plain named logger here; Bukkit's plugin logger also prefixes each message with the plugin
     * name.
     */
    public Logger getLogger() { return Logger.getLogger(description.getString("name")); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration(() -> Files.exists(configFile) ? Files.newInputStream(configFile) : null,
                new FileConfiguration(() -> getClass().getResourceAsStream("/config.yml"), null));
    }

    public void saveDefaultConfig() {
        if (Files.exists(configFile)) return;
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(configFile.getParent());
            Files.copy(in, configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
