package com.renvarix.inventorynotes.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Plays the stand-in game through the stand-in loader, so the mod's mixins are really applied.
 * The default window is 1920×1080 at GUI scale 2, so screens are 960×540.
 */
class InventoryNotesTest extends WorkingDirectoryTest {
    private static final String OPEN_NOTES = "inventory\nclick 570 190\n";
    private static final String ORE_AND_FARM =
            "[{\"title\": \"Ore\", \"content\": \"\"}, {\"title\": \"Farm\", \"content\": \"\"}]";

    /** Runs the commands and returns what the last one drew. */
    private String play(String commands) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KnotClient.launch(
                new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)),
                new PrintStream(out, true, StandardCharsets.UTF_8)
        );
        String drawn = out.toString(StandardCharsets.UTF_8);
        return drawn.substring(Math.max(drawn.lastIndexOf("screen \""), drawn.lastIndexOf("no screen")));
    }

    private String notes() throws Exception {
        return Files.readString(notesFile());
    }

    @ParameterizedTest
    @CsvSource({"inventory, 568, 187", "creative, 578, 205"})
    void inventoryShowsTheButtonThatOpensTheNotesScreen(String screen, int x, int y) throws Exception {
        String button = "button " + x + "," + y + " 20x20 \"📝\"";

        assertTrue(play(screen).contains(button));
        assertTrue(play(screen + "\nclick " + (x + 1) + " " + (y + 1)).startsWith("screen \"Inventory Notes\""));
    }

    @ParameterizedTest
    @CsvSource({"inventory, 408, 97", "creative, 418, 115"})
    void resizeKeepsOneButtonAtItsNewPlace(String screen, int x, int y) throws Exception {
        String drawn = play(screen + "\nresize 1280 720");

        assertTrue(drawn.contains("button " + x + "," + y + " 20x20 \"📝\""));
        assertEquals(drawn.indexOf("📝"), drawn.lastIndexOf("📝"));
        assertTrue(play(screen + "\nresize 1280 720\nclick " + (x + 1) + " " + (y + 1))
                .startsWith("screen \"Inventory Notes\""));
    }

    @Test
    void clickOnARowSelectsItsNoteAfterSavingTheEditedOne() throws Exception {
        writeNotes(ORE_AND_FARM);

        String drawn = play(OPEN_NOTES + "click 400 110\ntype s\nclick 150 160");

        assertTrue(drawn.contains("text field 340,105 470x24 \"Farm\""));
        assertTrue(notes().contains("\"Ores\""));
    }

    @Test
    void newAddsAndSelectsNewNote2() throws Exception {
        String drawn = play(OPEN_NOTES + "click 150 430");

        assertTrue(drawn.contains("text 145,159 \"New Note 2\""));
        assertTrue(drawn.contains("text field 340,105 470x24 \"New Note 2\""));
        assertTrue(notes().contains("\"New Note 2\""));
    }

    @Test
    void saveWritesTitleAndTextAndABlankTitleAsUntitled() throws Exception {
        String blank = "click 400 110\n" + "key 259\n".repeat(8) + "click 450 430\n";
        play(OPEN_NOTES + blank);
        assertTrue(notes().contains("\"title\": \"Untitled\""));

        play(OPEN_NOTES + "click 400 110\ntype  Ore\nclick 400 150\ntype iron, gold\nclick 450 430");
        assertTrue(notes().contains("\"title\": \"Untitled Ore\""));
        assertTrue(notes().contains("\"content\": \"iron, gold\""));
    }

    @Test
    void twentyTicksSaveWithoutAClick() throws Exception {
        play(OPEN_NOTES + "click 400 110\ntype !\ntick 19");
        assertFalse(notes().contains("New Note!"));

        play(OPEN_NOTES + "click 400 110\ntype !\ntick 20");
        assertTrue(notes().contains("New Note!"));
    }

    @Test
    void deleteAsksFirstAndOnlyYesRemovesTheNote() throws Exception {
        writeNotes(ORE_AND_FARM);

        assertTrue(play(OPEN_NOTES + "click 360 430").contains("text 350,230 \"Delete note?\""));
        assertTrue(play(OPEN_NOTES + "click 360 430\nclick 520 290").contains("button 340,425 80x25 \"Delete\""));
        assertTrue(play(OPEN_NOTES + "click 360 430\nkey 256").contains("button 340,425 80x25 \"Delete\""));
        assertTrue(notes().contains("\"Ore\""));

        String drawn = play(OPEN_NOTES + "click 360 430\nclick 370 290");

        assertTrue(drawn.contains("text field 340,105 470x24 \"Farm\""));
        assertFalse(notes().contains("\"Ore\""));
    }

    @Test
    void escapeSavesAndGoesBackToTheInventory() throws Exception {
        String drawn = play(OPEN_NOTES + "click 400 110\ntype !\nkey 256");

        assertTrue(drawn.startsWith("screen \"Inventory\" 960x540"));
        assertTrue(notes().contains("New Note!"));
    }

    @Test
    void russianLanguageGivesRussianLabels() throws Exception {
        Files.writeString(directory.resolve("options.txt"), "lang:ru_ru\n");

        String drawn = play(OPEN_NOTES);

        for (String label : new String[] {"\"Заметки\"", "\"+ Новая\"", "\"Удалить\"", "\"Сохранить\""}) {
            assertTrue(drawn.contains(label), label);
        }
    }

    /**
     * The panel is centred, so its left and top edges show its size; the title is drawn at
     * scaled(15), scaled(12) inside it.
     */
    @ParameterizedTest
    @CsvSource({"3, 640, 360, 409, 100, 525, 300, 11, 9", "4, 480, 270, 329, 55, 420, 240, 9, 7"})
    void panelShrinksWithTheGuiScale(int scale, int width, int height, int buttonX, int buttonY,
                                     int panelWidth, int panelHeight, int titleX, int titleY) throws Exception {
        Files.writeString(directory.resolve("options.txt"), "guiScale:" + scale + "\n");

        String drawn = play("inventory\nclick " + buttonX + " " + buttonY);

        int left = (width - panelWidth) / 2;
        int top = (height - panelHeight) / 2;
        assertTrue(drawn.contains("text " + (left + titleX) + "," + (top + titleY) + " \"Inventory Notes\""), drawn);
    }
}
