/* Stand-in for the game server's API. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private File configFile;
	private URLClassLoader loader;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the plugin manager once it has created the plug-in. */
	public final void init(Server server, File dataFolder, URLClassLoader loader, String name) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
		this.loader = loader;
		this.logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				server.print(record.getLevel() + " [" + name + "] " + record.getMessage());
			}
		};
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		try {
			config = new FileConfiguration(configFile, loader.findResource("config.yml"));
		} catch (IOException e) {
			// A read failure throws here, while Bukkit logs it and goes on with an empty
			// configuration.
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// Bukkit logs a failed save instead of throwing.
			throw new UncheckedIOException(e);
		}
	}
}
