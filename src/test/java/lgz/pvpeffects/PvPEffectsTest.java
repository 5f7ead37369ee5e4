/*
 * Tests the plug-in through the stub server's text console. Each test starts a fresh server and
 * feeds it spawn, damage, death and command lines. It then compares the captured standard output
 * with the exact sound, effect or message lines expected. The saved config is deleted first, so
 * enabling the plug-in writes the default file again, which two tests read or edit.
 */
package lgz.pvpeffects;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PvPEffectsTest {
    static final Path CONFIG = Path.of("plugins/PvPEffects/config.yml");
    Bukkit server;

    @BeforeEach
    void start() throws Exception {
        // Without this delete, saveDefaultConfig would keep a file left by an earlier test, such
        // as the one the reload test edits.
        Files.deleteIfExists(CONFIG);
        server = Bukkit.start();
    }

    /**
     * Swaps System.out for a UTF-8 buffer with autoflush while the lines run, then restores it, so
     * everything the stubs print comes back as one string.
     */
    String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, UTF_8));
        for (String line : lines) server.console(line);
        System.setOut(out);
        return bytes.toString(UTF_8);
    }

    @Test
    void startSavesTheDefaultConfig() throws Exception {
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(CONFIG));
    }

    @Test
    void hitSoundOnlyForArmouredPlayersWithPermission() {
        // Only A has both the armour tag and the permission, and its cancelled second hit adds
        // nothing, so exactly one sound line is expected.
        assertEquals("sound ENTITY_PLAYER_HURT 1.0 0.5 at 1.0 2.0 3.0\n", run("spawn A 1 2 3 player armour pvpeffects.hitsound",
                "spawn B 0 0 0 player pvpeffects.hitsound", "spawn C 0 0 0 player armour", "damage A FALL 1", "damage B FALL 1", "damage C FALL 1", "damage A FALL 1 cancelled"));
    }

    @Test
    void bloodSkipsIgnoredCausesNPCsAndHarmlessHits() {
        // Both expected lines are at 1 2 3, where only P and Z stand; the other causes, the
        // zero-damage and cancelled hits, Q without permission and the NPC add nothing.
        assertEquals("effect STEP_SOUND REDSTONE_BLOCK at 1.0 2.0 3.0\n".repeat(2), run("spawn P 1 2 3 player pvpeffects.blood", "spawn Q 0 0 0 player",
                "spawn Z 1 2 3", "spawn N 0 0 0 NPC", "damage P FALL 1", "damage Q FALL 1", "damage Z FALL 1", "damage Z FIRE 1",
                "damage Z CONTACT 1", "damage Z DROWNING 1", "damage Z SUFFOCATION 1", "damage N FALL 1", "damage Z FALL 0", "damage Z FALL 1 cancelled"));
    }

    @Test
    void deathSendsTheCoordinatesCutTowardZero() {
        // 10.5 becomes 10 and -3.7 becomes -3, a cut toward zero where flooring would give -4; T
        // lacks the permission and gets no line.
        assertEquals("to S: §7S died at §6X: 10, Y: 64, Z: -3§7 in §6world\n",
                run("spawn S 10.5 64 -3.7 player pvpeffects.coordinates", "spawn T 0 0 0 player", "death S", "death T"));
    }

    @Test
    void infoShowsTheVersion() {
        // Only the first line of the info output is compared.
        assertEquals("to console: §8§m          §6§l PvPEffects §fv1.4§8 §m          §r", run("console pvpeffects").lines().findFirst().get());
    }

    @Test
    void reloadNeedsPermissionAndReadsTheChangedFile() throws Exception {
        assertEquals("to S: §cNo permission.\n", run("spawn S 0 0 0 player", "S pvpeffects reload"));
        // Swapping the word in the saved file shows that reload reads the file on disk rather than
        // the bundled default.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("Reloaded", "Done"));
        assertEquals("to console: §7Reloading...\nto console: §aDone.\n", run("console pvpeffects reload"));
    }

    @Test
    void otherArgumentsGiveTheUsageWithTheLabelTyped() {
        // The extra argument selects the usage text, which echoes the label as typed even though
        // the stub looks the command up in lower case.
        assertEquals("to console: §cUsage: /PvPEffects [reload]\n", run("console PvPEffects reload now"));
    }
}
