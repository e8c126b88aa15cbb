/*
 * Full-screen note editor: a list of notes on the left, title and content boxes on the right, and
 * buttons to add, delete and save notes. All note data goes through NoteManager. The screen holds
 * only selectedNote, a reference into NoteManager's list, and copies text between that note and
 * the boxes with saveCurrentNote and loadSelectedNote. method_25426 builds every widget from a
 * layout it recomputes on each call, and method_41843 clears and rebuilds them, so state changes
 * such as deleteConfirmation take effect through a rebuild. Box text is written back on every 20th
 * method_25393 call, on each note switch, and in method_25419.
 */
package com.renvarix.inventorynotes.client.screen;

import com.renvarix.inventorynotes.client.note.Note;
import com.renvarix.inventorynotes.client.note.NoteManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_7529;

@Environment(EnvType.CLIENT)
public class InventoryNotesScreen extends class_437 {

    /**
     * This may be null, because the creative-inventory mixin passes null. method_25419 hands it to
     * method_1507 unchanged.
     */
    private final class_490 inventoryScreen;

    private class_342 titleBox;
    private class_7529 contentBox;

    private class_4185 newButton;
    private class_4185 deleteButton;
    private class_4185 saveButton;
    private class_4185 yesButton;
    private class_4185 noButton;

    /**
     * Rendering and click handling compare this to list entries by reference, so it must be an
     * element of NoteManager's list, not a copy.
     */
    private Note selectedNote;

    /**
     * While this is true, method_25426 adds the Yes/No buttons after the editor widgets,
     * method_25402 skips list selection, and method_25394 draws the dialog.
     */
    private boolean deleteConfirmation = false;

    // Базовые размеры рассчитаны под Minecraft GUI Scale 2.
    private static final double BASE_GUI_SCALE = 2.0;

    private static final int BASE_PANEL_WIDTH = 700;
    private static final int BASE_PANEL_HEIGHT = 400;

    private static final int MIN_PANEL_WIDTH = 300;
    private static final int MIN_PANEL_HEIGHT = 180;

    private int panelWidth;
    private int panelHeight;

    private int panelLeft;
    private int panelTop;

    private int listWidth;

    private double layoutScale = 1.0;

    /**
     * Counts method_25393 calls since the last auto-save. Note switches reset it, so a newly
     * selected note waits a full 20 calls.
     */
    private int autoSaveTimer = 0;

    private final boolean russian;

    public InventoryNotesScreen(class_490 inventoryScreen) {
        super(class_2561.method_43470("Inventory Notes"));

        this.inventoryScreen = inventoryScreen;

        String language = class_310.method_1551().method_1526().method_4669();
        // Only an exact match selects Russian; every other value gives English text.
        this.russian = language.equals("ru_ru");

        NoteManager.load();

        List<Note> notes = NoteManager.getNotes();

        // load always leaves at least one note, so the first note is selected when the screen
        // opens.
        if (!notes.isEmpty()) {
            selectedNote = notes.get(0);
        }
    }

    /* ---------------- LANGUAGE ---------------- */

    private String text(String english, String russianText) {
        return russian ? russianText : english;
    }

    private class_2561 component(String english, String russianText) {
        return class_2561.method_43470(text(english, russianText));
    }

    /* ---------------- RESPONSIVE LAYOUT ---------------- */

    private double getCurrentGuiScale() {
        class_310 minecraft = class_310.method_1551();

        // Returns 2.0 when method_22683() is null or its scale is not positive, which
        // calculateLayoutScale maps to a layoutScale of 1.0.
        if (minecraft.method_22683() == null) {
            return BASE_GUI_SCALE;
        }

        double scale = minecraft.method_22683().method_4495();

        if (scale <= 0) {
            return BASE_GUI_SCALE;
        }

        return scale;
    }

    private void calculateLayoutScale() {
        double currentScale = getCurrentGuiScale();

        // На GUI Scale 1 интерфейс должен быть в полноценном размере.
        if (currentScale <= 1.0) {
            layoutScale = 1.0;
        } else if (currentScale <= 2.0) {
            // На родном/рекомендованном масштабе тоже не уменьшаем окно.
            layoutScale = 1.0;
        } else if (currentScale <= 3.0) {
            // Example: GUI scale 3 gives 0.75, so the 700x400 base panel asks for 525x300.
            layoutScale = 0.75;
        } else {
            layoutScale = 0.60;
        }
    }

    private int scaled(double value) {
        // Rounds to the nearest integer and never returns less than 1, so no scaled size or offset
        // collapses to zero.
        return Math.max(1, (int) Math.round(value * layoutScale));
    }

    private void calculatePanelSize() {
        calculateLayoutScale();

        int desiredWidth = scaled(BASE_PANEL_WIDTH);
        int desiredHeight = scaled(BASE_PANEL_HEIGHT);

        // Leaves a 5-pixel margin per side. The minimum below is also capped by the available
        // space, so the panel never exceeds field_22789-10 by field_22790-10.
        int availableWidth = Math.max(1, field_22789 - 10);
        int availableHeight = Math.max(1, field_22790 - 10);

        panelWidth = Math.min(desiredWidth, availableWidth);
        panelHeight = Math.min(desiredHeight, availableHeight);

        int minimumWidth = Math.min(scaled(MIN_PANEL_WIDTH), availableWidth);
        int minimumHeight = Math.min(scaled(MIN_PANEL_HEIGHT), availableHeight);

        panelWidth = Math.max(panelWidth, minimumWidth);
        panelHeight = Math.max(panelHeight, minimumHeight);

        panelLeft = (field_22789 - panelWidth) / 2;
        panelTop = (field_22790 - panelHeight) / 2;

        int desiredListWidth = scaled(190);
        int minimumListWidth = scaled(100);

        // Example at layoutScale 1 with field_22789 480 and field_22790 270: the panel is 470x260
        // at (5,5). panelWidth/3 is 156, which is above the 100 minimum and under 190, so
        // listWidth is 156. The half-width cap of 235 leaves it unchanged.
        listWidth = Math.min(desiredListWidth, Math.max(minimumListWidth, panelWidth / 3));
        listWidth = Math.min(listWidth, Math.max(80, panelWidth / 2));
    }

    @Override
    protected void method_25426() {
        calculatePanelSize();

        int outerPadding = scaled(20);
        int titleTop = scaled(35);
        int contentTop = scaled(70);
        int bottomPadding = scaled(45);

        int contentX = panelLeft + listWidth + outerPadding;
        // scaled(40) is the 20 gap after the list plus a 20 margin on the right. In the example
        // above, contentWidth is 470-156-40 = 274.
        int contentWidth = panelWidth - listWidth - scaled(40);

        int contentY = panelTop + contentTop;
        // This leaves room for the title row above and the buttons below. In the example, 260-165
        // gives 95. Both sizes are then floored at scaled(120) and scaled(60) for very small
        // panels.
        int contentHeight = panelHeight - scaled(165);

        contentWidth = Math.max(scaled(120), contentWidth);
        contentHeight = Math.max(scaled(60), contentHeight);

        titleBox = new class_342(
                field_22793,
                contentX,
                panelTop + titleTop,
                contentWidth,
                scaled(24),
                component("Note title", "Название заметки")
        );

        titleBox.method_1880(100);
        titleBox.method_47404(component("Enter title...", "Введите название..."));
        method_37063(titleBox);

        contentBox = new class_7529.class_11383()
                .method_71508(contentX)
                .method_71512(contentY)
                .method_71510(component("Start writing...", "Начните писать..."))
                .method_71513(true)
                .method_71515(true)
                .method_71509(
                        field_22793,
                        contentWidth,
                        contentHeight,
                        component("Note text", "Текст заметки")
                );

        method_37063(contentBox);

        // All three buttons share one row scaled(45) above the panel bottom: New under the list,
        // and Delete and Save under the content column.
        int buttonY = panelTop + panelHeight - bottomPadding;
        int buttonHeight = scaled(25);

        // Clamped between scaled(60) and scaled(80) from the list width. For example, a listWidth
        // of 156 gives 136, which is capped to 80.
        int newWidth = Math.min(scaled(80), Math.max(scaled(60), listWidth - scaled(20)));

        newButton = class_4185.method_46430(
                        component("+ New", "+ Новая"),
                        b -> createNewNote()
                )
                .method_46434(panelLeft + scaled(10), buttonY, newWidth, buttonHeight)
                .method_46431();

        method_37063(newButton);

        int deleteWidth = scaled(80);

        deleteButton = class_4185.method_46430(
                        component("Delete", "Удалить"),
                        b -> {
                            // Typed text is saved first because the rebuild recreates the boxes
                            // and refills them from selectedNote, which would drop any unsaved
                            // edits.
                            if (selectedNote != null) {
                                saveCurrentNote();
                                deleteConfirmation = true;
                                method_41843();
                            }
                        }
                )
                .method_46434(contentX, buttonY, deleteWidth, buttonHeight)
                .method_46431();

        method_37063(deleteButton);

        int saveWidth = scaled(100);
        int buttonSpacing = scaled(10);

        saveButton = class_4185.method_46430(
                        component("Save", "Сохранить"),
                        b -> saveCurrentNote()
                )
                .method_46434(
                        contentX + deleteWidth + buttonSpacing,
                        buttonY,
                        saveWidth,
                        buttonHeight
                )
                .method_46431();

        method_37063(saveButton);

        // Every rebuild recreates all widgets, so this branch reapplies the confirmation state
        // each time method_41843 runs while deleteConfirmation is set.
        if (deleteConfirmation) {
            titleBox.field_22764 = false;
            contentBox.field_22764 = false;

            newButton.field_22764 = false;
            deleteButton.field_22764 = false;
            saveButton.field_22764 = false;

            createDeleteDialog();
        }

        // This runs last, so the freshly built boxes take their text from selectedNote. Any
        // rebuild therefore discards text not yet stored in the note.
        loadSelectedNote();
    }

    private void createDeleteDialog() {
        // Same geometry as the dialog drawn in method_25394, so the two must change together.
        // Example: panelWidth 470 at scale 1 gives min(300, max(220, 430)) = 300 wide and 120
        // high.
        int dialogWidth = Math.min(scaled(300), Math.max(scaled(220), panelWidth - scaled(40)));
        int dialogHeight = scaled(120);

        int dialogLeft = (field_22789 - dialogWidth) / 2;
        int dialogTop = (field_22790 - dialogHeight) / 2;

        int dialogButtonWidth = scaled(90);
        int dialogButtonHeight = scaled(25);

        yesButton = class_4185.method_46430(
                        component("Yes", "Да"),
                        b -> deleteCurrentNote()
                )
                .method_46434(
                        dialogLeft + scaled(30),
                        dialogTop + scaled(70),
                        dialogButtonWidth,
                        dialogButtonHeight
                )
                .method_46431();

        // Placed 30 in from the dialog's right edge, mirroring Yes at 30 from the left (120 = 30 +
        // the 90 button width at scale 1).
        noButton = class_4185.method_46430(
                        component("No", "Нет"),
                        b -> {
                            deleteConfirmation = false;
                            method_41843();
                        }
                )
                .method_46434(
                        dialogLeft + dialogWidth - scaled(120),
                        dialogTop + scaled(70),
                        dialogButtonWidth,
                        dialogButtonHeight
                )
                .method_46431();

        method_37063(yesButton);
        method_37063(noButton);
    }

    private void createNewNote() {
        // Stores the box text into the old note before selectedNote is replaced; otherwise the
        // rebuild would lose those edits.
        saveCurrentNote();

        selectedNote = NoteManager.createNote();

        deleteConfirmation = false;
        autoSaveTimer = 0;

        method_41843();
    }

    private void deleteCurrentNote() {
        if (selectedNote == null) {
            deleteConfirmation = false;
            method_41843();
            return;
        }

        // deleteNote adds a default note back when the list empties, so a first note is always
        // there to select afterwards.
        NoteManager.deleteNote(selectedNote);

        List<Note> notes = NoteManager.getNotes();

        if (!notes.isEmpty()) {
            selectedNote = notes.get(0);
        } else {
            selectedNote = null;
        }

        deleteConfirmation = false;
        autoSaveTimer = 0;

        NoteManager.save();

        method_41843();
    }

    private void saveCurrentNote() {
        if (selectedNote == null) return;
        // There is nothing to read until method_25426 has created the boxes, and method_41843
        // nulls them while it rebuilds.
        if (titleBox == null || contentBox == null) return;

        String title = titleBox.method_1882();
        String content = contentBox.method_44405();

        if (title == null || title.isBlank()) {
            // This localized fallback is not blank, so updateNote's English "Untitled" fallback is
            // never used for edits from this screen.
            title = text("Untitled", "Без названия");
        }

        if (content == null) {
            content = "";
        }

        NoteManager.updateNote(selectedNote, title, content);
    }

    private void loadSelectedNote() {
        if (titleBox == null || contentBox == null) return;

        if (selectedNote == null) {
            titleBox.method_1852("");
            contentBox.method_44400("");
            return;
        }

        String title = selectedNote.getTitle();
        String content = selectedNote.getContent();

        titleBox.method_1852(title == null ? "" : title);
        contentBox.method_44400(content == null ? "" : content);
    }

    @Override
    protected void method_41843() {
        this.method_37067();

        // Every widget field is nulled so that none points at a widget from the previous build.
        // method_25426 then recreates all of them from the current state.
        titleBox = null;
        contentBox = null;

        newButton = null;
        deleteButton = null;
        saveButton = null;

        yesButton = null;
        noButton = null;

        this.method_25426();
    }

    @Override
    public void method_25393() {
        super.method_25393();

        // The 20th call after a reset saves and sets the counter back to 0, so a save happens on
        // every 20th call even when nothing was typed.
        autoSaveTimer++;

        if (autoSaveTimer >= 20) {
            autoSaveTimer = 0;
            saveCurrentNote();
        }
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {

        // Fills are drawn back to front (whole screen, panel, list column) before
        // super.method_25394, so anything super draws lands on top of them.
        guiGraphics.method_25294(
                0,
                0,
                field_22789,
                field_22790,
                0xCC101010
        );

        guiGraphics.method_25294(
                panelLeft,
                panelTop,
                panelLeft + panelWidth,
                panelTop + panelHeight,
                0xFF202020
        );

        guiGraphics.method_25294(
                panelLeft,
                panelTop,
                panelLeft + listWidth,
                panelTop + panelHeight,
                0xFF181818
        );

        guiGraphics.method_25303(
                field_22793,
                "Inventory Notes",
                panelLeft + scaled(15),
                panelTop + scaled(12),
                0xFFFFFFFF
        );

        guiGraphics.method_25303(
                field_22793,
                text("Notes", "Заметки"),
                panelLeft + scaled(10),
                panelTop + scaled(35),
                0xFFAAAAAA
        );

        List<Note> notes = NoteManager.getNotes();

        int y = panelTop + scaled(55);
        int noteSpacing = scaled(30);
        int noteTextX = panelLeft + scaled(15);

        for (Note note : notes) {

            boolean selected = note == selectedNote;

            int backgroundColor = selected
                    ? 0xFF404040
                    : 0xFF252525;

            guiGraphics.method_25294(
                    panelLeft + scaled(8),
                    y - scaled(4),
                    panelLeft + listWidth - scaled(8),
                    y + scaled(22),
                    backgroundColor
            );

            String title = note.getTitle();

            if (title == null || title.isBlank()) {
                title = text("Untitled", "Без названия");
            }

            int maxTitleLength;

            // Example at listWidth 156 and scale 1: 156 is below 160, so titles are cut to 10
            // characters and "Shopping list" becomes "Shopping l...".
            if (listWidth < scaled(160)) {
                maxTitleLength = 10;
            } else if (listWidth < scaled(190)) {
                maxTitleLength = 14;
            } else {
                maxTitleLength = 20;
            }

            if (title.length() > maxTitleLength) {
                title = title.substring(0, maxTitleLength) + "...";
            }

            guiGraphics.method_25303(
                    field_22793,
                    title,
                    noteTextX,
                    y + scaled(4),
                    selected ? 0xFFFFFFFF : 0xFFCCCCCC
            );

            y += noteSpacing;

            // Stops once the next row's y passes scaled(60) above the panel bottom, keeping the
            // button row clear; later notes are neither drawn nor clickable. Example: panelTop 5
            // and height 260 give a limit of 205, so rows are drawn at 60, 90, 120, 150 and 180.
            if (y > panelTop + panelHeight - scaled(60)) {
                break;
            }
        }

        guiGraphics.method_25294(
                panelLeft + listWidth,
                panelTop,
                panelLeft + listWidth + Math.max(1, scaled(1)),
                panelTop + panelHeight,
                0xFF404040
        );

        // Drawn after the list and before super.method_25394, so the overlay covers the editor
        // fills while anything super draws stays above it.
        if (deleteConfirmation) {

            int dialogWidth = Math.min(scaled(300), Math.max(scaled(220), panelWidth - scaled(40)));
            int dialogHeight = scaled(120);

            int dialogLeft = (field_22789 - dialogWidth) / 2;
            int dialogTop = (field_22790 - dialogHeight) / 2;

            guiGraphics.method_25294(
                    0,
                    0,
                    field_22789,
                    field_22790,
                    0x99000000
            );

            guiGraphics.method_25294(
                    dialogLeft - scaled(2),
                    dialogTop - scaled(2),
                    dialogLeft + dialogWidth + scaled(2),
                    dialogTop + dialogHeight + scaled(2),
                    0xFF101010
            );

            guiGraphics.method_25294(
                    dialogLeft,
                    dialogTop,
                    dialogLeft + dialogWidth,
                    dialogTop + dialogHeight,
                    0xFF303030
            );

            guiGraphics.method_25303(
                    field_22793,
                    text("Delete note?", "Удалить заметку?"),
                    dialogLeft + scaled(20),
                    dialogTop + scaled(20),
                    0xFFFFFFFF
            );

            guiGraphics.method_25303(
                    field_22793,
                    text(
                            "This action cannot be undone.",
                            "Это действие нельзя отменить."
                    ),
                    dialogLeft + scaled(20),
                    dialogTop + scaled(40),
                    0xFFAAAAAA
            );
        }

        super.method_25394(guiGraphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {

        // While the dialog is up, list clicks go straight to super, so the note behind the dialog
        // cannot change.
        if (deleteConfirmation) {
            return super.method_25402(event, doubleClick);
        }

        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();

        // Only clicks inside the list column are hit-tested, and the row geometry below must match
        // the loop in method_25394 row for row.
        if (mouseX < panelLeft || mouseX > panelLeft + listWidth) {
            return super.method_25402(event, doubleClick);
        }

        int y = panelTop + scaled(55);
        int noteSpacing = scaled(30);

        List<Note> notes = NoteManager.getNotes();

        for (Note note : notes) {

            // Each row band runs from scaled(4) above y to scaled(22) below it, so the scaled(4)
            // gap between rows falls through to super.
            if (mouseY >= y - scaled(4) && mouseY <= y + scaled(22)) {

                if (note != selectedNote) {
                    // Saves the outgoing note before switching. The boxes are refilled in place by
                    // loadSelectedNote, with no rebuild.
                    saveCurrentNote();

                    selectedNote = note;

                    autoSaveTimer = 0;

                    loadSelectedNote();
                }

                // A click on the already selected note is consumed without reloading, so unsaved
                // text in the boxes is kept.
                return true;
            }

            y += noteSpacing;

            if (y > panelTop + panelHeight - scaled(60)) {
                break;
            }
        }

        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 event) {

        // While confirming, key code 256 cancels the same way the No button does. All other keys,
        // and every key outside confirmation, go to super.
        if (deleteConfirmation) {

            // 256 — клавиша Escape
            if (event.comp_4795() == 256) {
                deleteConfirmation = false;
                method_41843();
                return true;
            }

            return super.method_25404(event);
        }

        return super.method_25404(event);
    }

    @Override
    public void method_25419() {
        // updateNote already writes the file, so the extra save matters only when saveCurrentNote
        // returned early, for example when no note is selected.
        saveCurrentNote();
        NoteManager.save();

        // This goes back to the inventory screen that opened the notes, or to no screen if none
        // did.
        class_310.method_1551().method_1507(inventoryScreen);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
