/*
 * Starts the plug-in in target/classes on a fresh Server for each test, with bob opped and
 * config.yml under a temporary folder, and compares the printed text and the file with expected
 * values. The tests cover the log lines, the notice under both names, help, reload, adding and
 * removing the held item's command, duplicate items, and which senders get an answer.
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
	private static final String NOTICE = "item2command 0.2. Copyright 2014 ExampleDev. All rights reserved.\n";
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private String started;
	private Path config;

	@Before
	public void start() {
		server = new Server(folder.getRoot(), new File("target/classes"));
		// Opping bob lets him pass the plug-in's permission checks in every test, while alice
		// stays unopped.
		started = server.type("op bob");
		config = folder.getRoot().toPath().resolve("item2command/config.yml");
	}

	@Test
	public void startWritesBothListsAndStopLogs() throws Exception {
		assertEquals("INFO [item2command] item2command has been successfully enabled.\n", started);
		assertEquals("items: []\ncommands: []\n", Files.readString(config));
		assertEquals("INFO [item2command] item2command has been successfully disabled.\n", server.type("stop"));
	}

	@Test
	public void noticeUnderBothNamesHelpAndTooManyArguments() {
		String help = "Enter /item2command help or /i2cmd help for a list of commands.\n";
		assertEquals(NOTICE + help, server.type("item2command"));
		assertEquals(NOTICE + help, server.type("I2CMD"));
		// Three arguments give the notice with a shorter hint, while two unknown arguments print
		// nothing at all.
		assertEquals(NOTICE + "Use /item2command help or /i2cmd help for help.\n", server.type("i2cmd a b c"));
		assertEquals("", server.type("i2cmd a b"));
		assertTrue(server.type("i2cmd help").startsWith("[item2command] ==========[Commands]==========\n[item2command] /i2cmd help - Show"));
	}

	@Test
	public void reloadReadsTheEditedFile() throws Exception {
		Files.writeString(config, "items: [STICK]\ncommands: [i2cmd]\n");
		assertEquals("[item2command] The configuration file has been reloaded successfully.\n", server.type("i2cmd reload"));
		// After the reload, clicking with STICK makes bob perform i2cmd, which sends him the
		// notice.
		assertTrue(server.type("bob holds STICK", "bob clicks").startsWith("[bob] " + NOTICE));
	}

	@Test
	public void addedItemRunsItsCommandUntilRemoved() throws Exception {
		server.type("bob holds DIAMOND");
		// Splitting drops the first line, the echo of the issued command.
		assertEquals("[bob] [item2command] Successfully associated command item2command to item DIAMOND.\n", server.type("bob /i2cmd add item2command").split("\n", 2)[1]);
		assertEquals("items: [DIAMOND]\ncommands: [item2command]\n", Files.readString(config));
		assertTrue(server.type("bob clicks").startsWith("[bob] " + NOTICE));
		// Stepping is a PHYSICAL action, so it runs nothing.
		assertEquals("", server.type("bob steps"));
		assertTrue(server.type("bob /i2cmd remove").endsWith("[bob] [item2command] Successfully removed item DIAMOND from list.\n"));
		assertEquals("items: []\ncommands: []\n", Files.readString(config));
		assertEquals("", server.type("bob clicks"));
		// A second remove finds no entry for the held DIAMOND.
		assertTrue(server.type("bob /i2cmd remove").endsWith("[bob] [item2command] The item you want to remove does not exist.\n"));
	}

	@Test
	public void listsStayPairedAndRemoveTakesTheFirstDuplicate() throws Exception {
		// These three adds build items [DIAMOND, STICK, DIAMOND] paired with commands [x, y,
		// i2cmd].
		server.type("bob holds DIAMOND", "bob /i2cmd add x", "bob holds STICK", "bob /i2cmd add y", "bob holds DIAMOND", "bob /i2cmd add i2cmd");
		// Both DIAMOND entries run in list order: x is unknown, then i2cmd shows the notice.
		assertTrue(server.type("bob clicks").startsWith("[bob] Unknown command\n[bob] " + NOTICE));
		server.type("bob /i2cmd remove");
		// The remove deletes only the first DIAMOND and its command, so the two lists stay paired.
		assertEquals("items: [STICK, DIAMOND]\ncommands: [y, i2cmd]\n", Files.readString(config));
		assertTrue(server.type("bob clicks").startsWith("[bob] " + NOTICE));
	}

	@Test
	public void onlyPlayersAddOrRemoveAndOnlyPermittedSendersGetAnAnswer() throws Exception {
		String playersOnly = "[item2command] You have to be a player to run this command.\n";
		assertEquals(playersOnly + playersOnly, server.type("i2cmd add x", "i2cmd remove"));
		String typed = server.type("alice holds STICK", "alice /i2cmd", "alice /i2cmd help", "alice /i2cmd reload", "alice /i2cmd add x", "alice /i2cmd remove", "alice /i2cmd a b c");
		// Alice was never opped, so none of her commands sends her anything, not even /i2cmd
		// alone, and the lists stay empty.
		assertFalse(typed, typed.contains("[alice]"));
		assertEquals("items: []\ncommands: []\n", Files.readString(config));
	}
}
