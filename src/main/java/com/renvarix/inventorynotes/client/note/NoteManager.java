/*
 * Keeps every note in one static list and persists it as pretty-printed JSON in
 * config/inventorynotes/notes.json under the user.dir directory. load does its work once, guarded
 * by loaded. getNotes, createNote and deleteNote call load first, and each change is written back
 * by save as a full rewrite of the file. load and deleteNote both leave the list with at least one
 * note, adding a "New Note" whenever it would be empty. Once a load fails, loadFailed turns every
 * later save into a no-op for the rest of the run.
 */
package com.renvarix.inventorynotes.client.note;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class NoteManager {
    private NoteManager() {}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Path DIRECTORY = Paths.get(
            System.getProperty("user.dir"),
            "config",
            "inventorynotes"
    );

    private static final Path FILE = DIRECTORY.resolve("notes.json");

    private static final Type LIST_TYPE = new TypeToken<List<Note>>() {}.getType();

    /**
     * getNotes returns this same instance, so the screen iterates it directly and compares its
     * entries by reference.
     */
    private static final List<Note> NOTES = new ArrayList<>();

    private static boolean loaded = false;

    // Set when notes.json could not be read, so that save() never writes over it.
    private static boolean loadFailed = false;

    /* ---------------- LOADING ---------------- */

    public static void load() {
        if (loaded) return;
        // This is set before the try, so a load that throws is never retried. Later calls keep the
        // in-memory default note.
        loaded = true;

        try {
            Files.createDirectories(DIRECTORY);

            if (!Files.exists(FILE)) {
                NOTES.clear();
                createDefaultNote();
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                // Gson gives null for an empty file, and null array entries are skipped, so
                // neither one reaches NOTES.
                List<Note> loadedNotes = GSON.fromJson(reader, LIST_TYPE);

                NOTES.clear();

                if (loadedNotes != null) {
                    for (Note note : loadedNotes) {
                        if (note == null) continue;

                        NOTES.add(note);
                    }
                }
            }

            // A file holding [] or only null entries is handled like a missing file: it gets one
            // default note, which is then written back.
            if (NOTES.isEmpty()) {
                createDefaultNote();
                save();
            }

        } catch (Exception e) {
            System.err.println("[Inventory Notes] Failed to load notes:");
            e.printStackTrace();

            // After a failure, the default note exists only in memory; save() writes nothing, so
            // the unreadable file is kept as it was.
            loadFailed = true;
            NOTES.clear();
            createDefaultNote();
        }
    }

    /* ---------------- SAVING ---------------- */

    public static void save() {
        if (loadFailed) return;

        try {
            Files.createDirectories(DIRECTORY);

            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(NOTES, LIST_TYPE, writer);
            }

        } catch (IOException e) {
            System.err.println("[Inventory Notes] Failed to save notes:");
            e.printStackTrace();
        }
    }

    /* ---------------- API ---------------- */

    public static List<Note> getNotes() {
        load();
        return NOTES;
    }

    public static Note createNote() {
        load();

        String title = "New Note";
        int n = 1;

        // Example: if "New Note" and "New Note 2" are taken, n goes to 3 and the title becomes
        // "New Note 3". The title "New Note 1" is never produced.
        while (containsTitle(title)) {
            n++;
            title = "New Note " + n;
        }

        Note note = new Note(title, "");
        NOTES.add(note);

        save();

        return note;
    }

    public static void deleteNote(Note note) {
        load();

        if (note == null) return;

        // List.remove drops the first element equal to note. A note that is not in the list
        // changes nothing, but the file is still rewritten.
        NOTES.remove(note);

        if (NOTES.isEmpty()) {
            createDefaultNote();
        }

        save();
    }

    public static void updateNote(Note note, String title, String content) {
        // Unlike the other public calls, this one skips load and edits the passed note in place,
        // whether or not that note is in the list.
        if (note == null) return;

        if (title == null || title.isBlank()) {
            title = "Untitled";
        }

        if (content == null) {
            content = "";
        }

        note.setTitle(title);
        note.setContent(content);

        save();
    }

    private static boolean containsTitle(String title) {
        for (Note note : NOTES) {
            if (note == null) continue;

            String existingTitle = note.getTitle();

            if (existingTitle != null && existingTitle.equals(title)) {
                return true;
            }
        }

        return false;
    }

    private static void createDefaultNote() {
        NOTES.add(new Note("New Note", ""));
    }

    public static Path getFile() {
        return FILE;
    }
}
