package com.renmelin.findmystuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.findmystuff.network.SearchRequestPayload;
import com.renmelin.findmystuff.network.SearchResultsPayload;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.main.Main;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class FindMyStuffTest {
    /**
     * Five diamonds in a chest at 2 0 3 and seven behind the north side of a crate at -4 1 0, then
     * a search started from the typed "dia"; the tests below expect 12 in 2 containers and two
     * outlines.
     */
    private static final String FIND_DIAMONDS = """
            chest 2 0 3 minecraft:diamond 5
            crate -4 1 0 north minecraft:diamond 7
            key Y
            type dia
            frame
            key ENTER
            frame
            frame
            frame""";

    @Test
    void loadingRegistersEachPayloadForItsDirection() throws Exception {
        play("");
        assertEquals(Set.of(SearchRequestPayload.TYPE), PayloadRegistrar.TO_SERVER.keySet());
        assertEquals(Set.of(SearchResultsPayload.TYPE), PayloadRegistrar.TO_CLIENT.keySet());
    }

    @Test
    void openSearchIsOnYInTheControls() throws Exception {
        // The constructor prints each key mapping with its GLFW key code cast to a char, and
        // GLFW_KEY_Y casts to Y.
        assertTrue(play("").contains("controls: Find My Stuff > Open search = Y"));
    }

    @Test
    void yOpensTheScreenOnlyInAWorldWithNoScreenOpen() throws Exception {
        // frames[1] is drawn before any Y. The second Y, pressed while the screen is open, must
        // leave it open. After leave there is no world, so the last Y opens nothing.
        String[] frames = frames(play("frame\nkey Y\ntype dia\nkey Y\nframe\nleave\nkey Y\nframe"));
        assertFalse(frames[1].contains("Find My Stuff"));
        assertTrue(frames[2].contains("text 98,24 Find My Stuff"));
        assertTrue(frames[2].contains("text 94,64 dia"));
        assertFalse(frames[3].contains("Find My Stuff"));
    }

    @Test
    void suggestionsRankExactThenPrefixThenContainsThenIdOnly() throws Exception {
        // frames[1] lists suggestions for an empty query. Typing appends, so "zz" turns the
        // reopened screen's "block" into "blockzz", which matches nothing.
        String[] frames = frames(play("key Y\nframe\ntype diamond\nframe\nkey ESCAPE\nkey Y\ntype block\nframe\ntype zz\nframe"));
        assertEquals(List.of("minecraft:diamond_block", "minecraft:chest", "minecraft:cobblestone"), items(frames[1]));
        assertEquals(List.of("minecraft:diamond", "minecraft:diamond_sword", "minecraft:diamond_block"), items(frames[2]));
        assertEquals(List.of("minecraft:diamond_block", "minecraft:slime_block", "minecraft:hay_block"), items(frames[3]));
        assertEquals(List.of(), items(frames[4]));
        assertTrue(frames[4].contains("No items match"));
    }

    @Test
    void selectionWrapsAndNoSecondRequestGoesOutWhileWaiting() throws Exception {
        // With the three "diamond" rows, three DOWNs wrap back to the first row and UP wraps to
        // Block of Diamond. The later UP and ENTER, sent while that search waits, must not replace
        // it.
        String[] frames = frames(play("key Y\ntype diamond\nkey DOWN\nkey DOWN\nkey DOWN\nkey UP\nkey ENTER\nkey UP\nkey ENTER\nframe\nframe\nframe"));
        assertTrue(frames[3].contains("text 265,22 Block of Diamond"));
    }

    @Test
    void wheelScrollStaysInTheListAndAClickSendsTheRow() throws Exception {
        String printed = play("key Y\nscroll 100 120 -1\nscroll 100 120 -1\nscroll 100 120 -1\nclick 100 180\nframe\nframe\nframe");
        assertTrue(frames(printed)[3].contains("text 265,22 Stone"));
    }

    @Test
    void serverCountsHandlersUnsidedFirstThenContainersWithinSixteenBlocks() throws Exception {
        String[] frames = frames(play("""
                crate 1 0 0 up minecraft:stone 3
                crate 2 0 0 none minecraft:stone 4
                crate 2 0 0 down minecraft:stone 50
                chest 3 0 0 minecraft:stone 5
                chest 3 0 0 minecraft:diamond 9
                chest 3 0 0 minecraft:stone 6
                chest 0 16 0 minecraft:stone 1
                chest 0 0 -17 minecraft:stone 8
                chest 17 0 0 minecraft:stone 8
                key Y
                type stone
                key ENTER
                frame
                frame
                frame"""));
        // The 19 is 3 behind the up side at 1 0 0, plus 4 from the unsided handler at 2 0 0 rather
        // than the 50 on its down side, plus 5 + 6 stone at 3 0 0, plus 1 at 0 16 0. The chests 17
        // blocks out are skipped.
        assertTrue(frames[3].contains("Found 19 in 4 containers"));
    }

    @Test
    void anUnknownItemOrNoIdAtAllGetsAnEmptyAnswer() throws Exception {
        String printed = capture(game -> {
            game.play("chest 1 0 0 minecraft:stone 2");
            for (String id : List.of("minecraft:nothing", "Not An Id!")) {
                game.play("key Y");
                PacketDistributor.sendToServer(new SearchRequestPayload(id));
                for (int frame = 0; frame < 4; frame++) {
                    game.play("frame");
                }
            }
        });
        String[] frames = frames(printed);
        for (String answered : List.of(frames[4], frames[8])) {
            assertFalse(answered.contains("Find My Stuff") || answered.contains("item "));
        }
    }

    @Test
    void resultsOverTheWireAreCutAt128() throws Exception {
        StringBuilder script = new StringBuilder();
        for (int index = 0; index < 130; index++) {
            // 130 one-diamond chests at x 0 to 9, y 0 to 12 and z 1, all within range; only 128
            // come back.
            script.append("chest ").append(index % 10).append(' ').append(index / 10).append(" 1 minecraft:diamond 1\n");
        }
        String[] frames = frames(play(script + "key Y\ntype diamond\nkey ENTER\nframe\nframe\nframe"));
        assertTrue(frames[3].contains("Found 128 in 128 containers"));
    }

    @Test
    void resultsCloseTheScreenOnTheNextTickAndShowTheHud() throws Exception {
        String[] frames = frames(play(FIND_DIAMONDS + "\nkey Y\ntype hay\nkey ENTER\nframe\nframe\nframe"));
        // frames[3] is the second frame after ENTER, while the search still waits, and frames[4]
        // is the third. The 12 is the 5 + 7 diamonds from FIND_DIAMONDS, and frames[7] is the
        // third frame after the hay search.
        assertTrue(frames[3].contains("Searching nearby storage"));
        assertFalse(frames[4].contains("Find My Stuff"));
        assertTrue(frames[4].contains("item 239,27 minecraft:diamond\ntext 265,22 Diamond\ntext 265,37 Found 12 in 2 containers"));
        assertTrue(frames[7].contains("text 265,37 Not found nearby"));
    }

    @Test
    void foundBlocksAreOutlinedAndLabelledWithTheirCount() throws Exception {
        String frame = frames(play(FIND_DIAMONDS))[4];
        assertEquals(2, frame.lines().filter(line -> line.startsWith("box ")).count());
        // The camera sits at 0 0 0. The chest at 2 0 3 gets a box slightly wider than its block
        // and a label at x + 0.5, y + 1.35, z + 0.5. The same offsets put the crate at -4 1 0 at
        // -3.50,2.35,0.50.
        assertTrue(frame.contains("box 1.97,-0.04,2.97 3.04,1.04,4.04"));
        assertTrue(frame.contains("text 2.50,1.35,3.50 5×"));
        assertTrue(frame.contains("text -3.50,2.35,0.50 7×"));
    }

    @Test
    void leavingTheWorldClearsTheHudAndHighlights() throws Exception {
        String frame = frames(play(FIND_DIAMONDS + "\nleave\nframe"))[5];
        assertFalse(frame.contains("box ") || frame.contains("text "));
    }

    private static String play(String script) throws Exception {
        return capture(game -> script.lines().forEach(game::play));
    }

    /**
     * System.out is restored in finally even when a command throws. leave runs while output is
     * still redirected, so its lines land in the result.
     */
    private static String capture(Consumer<Main> session) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Main game = new Main();
            session.accept(game);
            game.play("leave");
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * Element 0 is the output before the first frame, such as the controls line. Element k is the
     * k-th frame's drawing plus the echoes of the commands that follow it.
     */
    private static String[] frames(String printed) {
        return printed.split("> frame\n");
    }

    /**
     * Keeps the last word of each "item x,y id" line, which is the item id, in drawing order.
     */
    private static List<String> items(String frame) {
        return frame.lines().filter(line -> line.startsWith("item ")).map(line -> line.substring(line.lastIndexOf(' ') + 1)).toList();
    }
}
