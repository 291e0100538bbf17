/*
 * Drives the plugin through the Server class with scripted lines of player actions, then checks
 * what players saw and the files left in a temporary folder. Each test calls run, which feeds its
 * lines to Server.run and returns all printed output as one string. The folder is shared by every
 * run call of one test, so a later run starts from the config and data files that an earlier run
 * wrote. The line "edit IdOre 1" is never passed to the server: it rewrites config.yml while the
 * server is live, before the next line is read.
 */
package fr.torlavan.topluck;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import fr.torlavan.standin.Server;

class TopLuckTest {

	/**
	 * JUnit gives each test a new empty folder, so files carry over between run calls of one test
	 * but never between tests.
	 */
	@TempDir
	File folder;

	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The edit happens when the server asks for the next line, so every earlier line has been
		// fully handled. The following line is returned in its place; if there is none, that is
		// null and the run ends.
		BufferedReader in = new BufferedReader(new StringReader(String.join("\n", lines))) {
			@Override
			public String readLine() throws IOException {
				String line = super.readLine();
				if ("edit IdOre 1".equals(line)) {
					editIdOre();
					return super.readLine();
				}
				return line;
			}
		};
		// UTF-8 on both sides keeps accented French text intact for the string comparisons. run
		// returns only after the input ends or a stop line is read, and onDisable has run.
		new Server(new PrintStream(out, true, "UTF-8")).run(folder, in);
		return out.toString("UTF-8");
	}

	Path file(String name) {
		// Server puts the data folder under plugins/ plus the name in plugin.yml; these paths hold
		// only if that name is TopLuck.
		return folder.toPath().resolve("plugins/TopLuck/" + name);
	}

	Map<String, Object> config() throws IOException {
		return new Yaml().load(new String(Files.readAllBytes(file("config.yml")), UTF_8));
	}

	void editIdOre() throws IOException {
		// Matches only the exact text "IdOre: 56", as block-style YAML writes it; with any other
		// value the file is rewritten unchanged.
		Files.write(file("config.yml"), new String(Files.readAllBytes(file("config.yml")), UTF_8).replace("IdOre: 56", "IdOre: 1").getBytes(UTF_8));
	}

	@Test
	void countsAndConfigSurviveARestart() throws Exception {
		// The first run writes the files on stop. The second run reads them back, so Bob's break 1
		// and break 56 give one ore in two blocks, 50.0%.
		run("join Bob", "Bob break 1", "Bob break 56", "stop");
		assertEquals(13, config().size());
		assertEquals(56, config().get("IdOre"));
		assertTrue(Files.exists(file("SBlockP.yml")) && Files.exists(file("SDiamsP.yml")));
		String out = run("join Admin op", "join Bob", "Admin /topluck");
		assertTrue(out.contains("slot 1: SKULL_ITEM \"Bob\" [50.0%, Nombre de minerais minés: 1]"), out);
	}

	@Test
	void anExistingConfigKeepsItsValuesAndGetsTheMissingKeys() throws Exception {
		// file("") is the plugin folder itself; creating it lets config.yml exist before the
		// server first starts.
		Files.createDirectories(file(""));
		Files.write(file("config.yml"), "NextButton: Next\n".getBytes(UTF_8));
		// A run with no lines only enables and disables the plugin, which is enough to add the
		// missing keys while NextButton keeps "Next".
		run();
		assertEquals(13, config().size());
		assertEquals("Next", config().get("NextButton"));
	}

	@Test
	void eachBrokenBlockCountsAndIdOreCountsAsAnOre() throws Exception {
		// Four blocks, one of them id 56: 1 / 4 = 25.0%. So each break counts, repeats included,
		// and only id 56 counts as an ore.
		String out = run("join Admin op", "join Bob", "Bob break 1", "Bob break 1", "Bob break 56", "Bob break 1", "Admin /topluck");
		assertTrue(out.contains("\"Bob\" [25.0%, Nombre de minerais minés: 1]"), out);
	}

	@Test
	void topluckShowsAHeadPerOnlinePlayer() throws Exception {
		// Carl's break of block 1 leaves him at 0%, the expected heads follow join order, and Bob
		// opens the menu without being an op.
		String out = run("join Admin op", "join Bob", "join Carl", "Carl break 1", "Bob /topluck");
		assertEquals("Bob opens inventory \"TopLuck\", 45 slots\n  slot 0: SKULL_ITEM \"Admin\" [0%]\n  slot 1: SKULL_ITEM \"Bob\" [0%]\n  slot 2: SKULL_ITEM \"Carl\" [0%]\n", out);
	}

	@Test
	void topluckAfterAQuitShowsEachOnlinePlayerOnce() throws Exception {
		// Carl closes the first menu, so the second opening is the last thing printed; Alice's
		// head must be gone, leaving two slots.
		String out = run("join Alice", "join Bob", "join Carl", "Carl /topluck", "Carl close", "quit Alice", "Carl /topluck");
		assertTrue(out.endsWith("Carl opens inventory \"TopLuck\", 45 slots\n  slot 0: SKULL_ITEM \"Bob\" [0%]\n  slot 1: SKULL_ITEM \"Carl\" [0%]\n"), out);
	}

	/**
	 * Admin, an op, is player 1, and P2 up to Pcount follow, so count is the number of players
	 * before the extra lines.
	 */
	String withPlayers(int count, String... lines) throws Exception {
		List<String> all = new ArrayList<String>(Arrays.asList("join Admin op"));
		for (int n = 2; n <= count; n++) {
			all.add("join P" + n);
		}
		all.addAll(Arrays.asList(lines));
		return run(all.toArray(new String[0]));
	}

	@Test
	void nextAndBackButtonsTurnThePages() throws Exception {
		// 40 players: page 1 has 36 heads in slots 0-35 and Next at 44; page 2 has P37-P40, Back
		// at 36 and the page label at 40. pages[1] also ends with the close line printed when page
		// 2 opens, so page 1 reopened by Back in pages[3] is only its prefix.
		String[] pages = withPlayers(40, "Admin /topluck", "Admin click 44", "Admin click 36").split("Admin opens");
		assertTrue(pages[1].contains("slot 35: SKULL_ITEM \"P36\"") && pages[1].contains("slot 44: ARROW \"Suivant\""), pages[1]);
		assertTrue(pages[2].contains("slot 0: SKULL_ITEM \"P37\"") && pages[2].contains("slot 3: SKULL_ITEM \"P40\"")
				&& pages[2].contains("slot 36: ARROW \"Retour\"") && pages[2].contains("slot 40: PAPER \"Page 2\""), pages[2]);
		assertFalse(pages[2].contains("slot 4:") || pages[2].contains("slot 44"), pages[2]);
		assertTrue(pages[1].startsWith(pages[3]), pages[3]);
	}

	@Test
	void eachAdminTurnsHisOwnPagesOfEightyOnePlayers() throws Exception {
		// 81 players in pages of 36 give 36, 36 and 9 heads. Splitting on "opens" gives [1] Admin
		// page 1, [2] Adm2 page 1, [3] Admin page 2, [4] Adm2 page 2 and [5] Admin page 3. Adm2 is
		// on page 2 while Admin is already on page 3, so each admin has his own page.
		String[] pages = withPlayers(80, "join Adm2 op", "Admin /topluck", "Adm2 /topluck", "Admin click 44", "Adm2 click 44", "Admin click 44").split("opens");
		// Text with n matches splits into n + 1 pieces, hence the minus one.
		assertEquals(36, pages[2].split("SKULL_ITEM").length - 1, pages[2]);
		assertEquals(36, pages[4].split("SKULL_ITEM").length - 1, pages[4]);
		assertTrue(pages[4].contains("slot 0: SKULL_ITEM \"P37\"") && pages[4].contains("slot 35: SKULL_ITEM \"P72\""), pages[4]);
		assertTrue(pages[5].contains("slot 0: SKULL_ITEM \"P73\"") && pages[5].contains("slot 8: SKULL_ITEM \"Adm2\"") && pages[5].contains("PAPER \"Page 3\""), pages[5]);
	}

	@Test
	void reloadRereadsTheConfigAndEmptiesTheCountsOfAnotherOre() throws Exception {
		// The first reload rereads an unchanged config, so Bob's blocks 56 and 2 still give 50.0%.
		// After IdOre becomes 1 and a second reload, the earlier counts are emptied and one break
		// of block 1 gives 1 of 1, 100.0%.
		String out = run("join Admin op", "join Bob", "Bob break 56", "Bob break 2", "Admin /topluck reload", "Admin /topluck", "Admin close",
				"edit IdOre 1", "Admin /topluck reload", "Bob break 1", "Admin /topluck");
		// Joins and breaks print nothing, so the reload message is the first output.
		assertTrue(out.startsWith("Admin gets message: Plugin rechargé !\n"), out);
		assertTrue(out.contains("\"Bob\" [50.0%, Nombre de minerais minés: 1]"), out);
		assertTrue(out.endsWith("\"Bob\" [100.0%, Nombre de minerais minés: 1]\n"), out);
	}

	@Test
	void countsOfAnotherOreAreEmptiedAtStart() throws Exception {
		// This run ends at the end of input, and the edit happens between runs, so the next run
		// starts with another ore id and Bob must show 0%.
		run("join Bob", "Bob break 56");
		editIdOre();
		assertTrue(run("join Bob", "Bob /topluck").contains("\"Bob\" [0%]"));
	}

	@Test
	void topluckWithOtherArgumentsAnswersBadArgumentsOrTheUsage() throws Exception {
		// One argument other than reload gives the bad-arguments message. Two arguments give the
		// plugin.yml usage, which Command sends when the executor returns false.
		assertEquals("Bob gets message: Mauvais arguments ! Faites /help\nBob gets message: /topluck [reload]\n", run("join Bob", "Bob /topluck top", "Bob /topluck a b"));
	}

	@Test
	void aClickOnAHeadOpensThePlayersMenuForAnAdminOnly() throws Exception {
		// Bob is no op, so his click on a head must open nothing; Admin's click on slot 1, Bob's
		// head, opens a 27-slot menu named after Bob.
		String out = run("join Admin op", "join Bob", "Bob /topluck", "Bob click 0", "Bob close", "Admin /topluck", "Admin click 1");
		assertFalse(out.contains("opens inventory \"Admin\""), out);
		assertTrue(out.endsWith("Admin closes inventory \"TopLuck\"\nAdmin opens inventory \"Bob\", 27 slots\n  slot 0: BOOK \"Se téléporter\"\n"
				+ "  slot 1: CHEST \"Ouvrir l'inventaire du joueur\"\n  slot 2: ENDER_CHEST \"Ouvrir l'enderchest du joueur\"\n"
				+ "  slot 3: BLAZE_ROD \"Avertir publiquement le joueur\"\n  slot 4: STICK \"Avertir discrètement le joueur\"\n"
				+ "  slot 13: SKULL_ITEM \"Bob\"\n  slot 26: ARROW \"Retour\"\n"), out);
	}

	@Test
	void theMenuActsOnThePlayer() throws Exception {
		// Slot 0 teleports and sets spectator mode without closing the menu; slot 3 warns where
		// both players see it; slot 4 warns Bob alone; slot 26 closes Bob's menu. From Bob's menu,
		// slot 1 opens his 36-slot inventory and slot 2 his 27-slot ender chest.
		String out = run("join Admin op", "join Bob", "Admin /topluck", "Admin click 1", "Admin click 0", "Admin click 3", "Admin click 4", "Admin click 26",
				"Admin /topluck", "Admin click 1", "Admin click 1", "Admin close", "Admin /topluck", "Admin click 1", "Admin click 2");
		assertTrue(out.contains("slot 26: ARROW \"Retour\"\nAdmin teleports to Bob\nAdmin game mode: SPECTATOR\nAdmin gets message: Le joueur Bob a été avertit !\n"
				+ "Bob gets message: Le joueur Bob a été avertit !\nBob gets message: Vous avez été avertit !\nAdmin closes inventory \"Bob\"\n"), out);
		assertTrue(out.contains("Admin opens inventory \"Inventory\" of Bob, 36 slots\n"), out);
		assertTrue(out.endsWith("Admin opens inventory \"Ender chest\" of Bob, 27 slots\n"), out);
	}
}
