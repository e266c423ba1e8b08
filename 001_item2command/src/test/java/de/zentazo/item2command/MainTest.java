/*
 * Starts the plug-in in target/classes on a fresh Server for each test, with its data in a
 * temporary folder. Each test compares the text a type call returns, and the contents of
 * config.yml, with expected values: the log lines, the notice, reloading, and the commands run on
 * a right click.
 */
package de.zentazo.item2command;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Path config;
	private String started;

	@Before
	public void start() {
		server = new Server(folder.getRoot(), new File("target/classes"));
		// With no lines, type returns only what enabling printed.
		started = server.type();
		config = folder.getRoot().toPath().resolve("item2command/config.yml");
	}

	@Test
	public void startWritesBothListsAndStopLogs() throws Exception {
		assertEquals("INFO [item2command] item2command has been enabled successfully.\n", started);
		assertEquals("items: []\ncommands: []\n", Files.readString(config));
		assertEquals("INFO [item2command] item2command has been disabled successfully.\n", server.type("stop"));
	}

	@Test
	public void noticeGoesToConsoleAndPlayers() {
		assertEquals("item2command. Copyright 2014 pluginauthor. All rights reserved.\nType in /i2cmd-reload to reload the configuration file.\n", server.type("item2command"));
		// The command name matches in any case, and the reply goes to bob after the echoed command
		// line.
		assertTrue(server.type("bob /ITEM2COMMAND").endsWith("[bob] Type in /i2cmd-reload to reload the configuration file.\n"));
	}

	@Test
	public void reloadAppliesTheEditedFileToTheNextUse() throws Exception {
		Files.writeString(config, "items: [COMPASS]\ncommands: [nothing]\n");
		// Until it is reloaded, the plug-in still holds the empty lists, so this click prints
		// nothing.
		assertEquals("", server.type("bob holds COMPASS", "bob clicks"));
		assertEquals("[bob] [item2command] The configuration file has been reloaded successfully.\n", server.type("bob /i2cmd-reload").split("\n", 2)[1]);
		assertEquals("[bob] nothing\n[bob] Unknown command\n", server.type("bob clicks"));
	}

	@Test
	public void useRunsEachMatchingEntryInOrderAndNothingElse() throws Exception {
		Files.writeString(config, "items: [COMPASS, STICK, UNKNOWN, COMPASS]\ncommands: [item2command, b, c, d]\n");
		server.type("i2cmd-reload", "bob holds COMPASS");
		// COMPASS sits at positions 0 and 3, so item2command and then d are each sent to bob as
		// text and then performed, and d is unknown.
		assertEquals("[bob] item2command\n[bob] item2command. Copyright 2014 pluginauthor. All rights reserved.\n"
				+ "[bob] Type in /i2cmd-reload to reload the configuration file.\n[bob] d\n[bob] Unknown command\n", server.type("bob clicks"));
		assertEquals("", server.type("bob steps", "bob holds DIAMOND", "bob clicks", "bob holds AIR", "bob clicks"));
	}
}
