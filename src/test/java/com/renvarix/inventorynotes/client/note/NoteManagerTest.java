package com.renvarix.inventorynotes.client.note;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renvarix.inventorynotes.client.WorkingDirectoryTest;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NoteManagerTest extends WorkingDirectoryTest {
    private Class<?> manager;

    /** NoteManager keeps static state, so each case loads its own copy of the mod's classes. */
    @BeforeEach
    void loadFreshManager() throws Exception {
        URL classes = NoteManager.class.getProtectionDomain().getCodeSource().getLocation();
        ClassLoader loader = new URLClassLoader(new URL[] {classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("com.renvarix.")) return super.loadClass(name, resolve);

                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        manager = loader.loadClass(NoteManager.class.getName());
    }

    private Object call(String name, Object... arguments) throws Exception {
        for (Method method : manager.getMethods()) {
            if (method.getName().equals(name)) return method.invoke(null, arguments);
        }
        throw new NoSuchMethodException(name);
    }

    private List<?> notes() throws Exception {
        return (List<?>) call("getNotes");
    }

    private static String get(Object note, String getter) throws Exception {
        return (String) note.getClass().getMethod(getter).invoke(note);
    }

    private List<String> titlesInFile() throws Exception {
        List<String> titles = new ArrayList<>();
        for (JsonElement note : JsonParser.parseString(Files.readString(notesFile())).getAsJsonArray()) {
            titles.add(note.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    @Test
    void missingFileGivesOneDefaultNoteAndWritesIt() throws Exception {
        assertEquals(1, notes().size());
        assertEquals(List.of("New Note"), titlesInFile());
    }

    @Test
    void emptyFileOrEmptyArrayIsRewrittenWithTheDefaultNote() throws Exception {
        for (String content : List.of("", "[]")) {
            loadFreshManager();
            writeNotes(content);

            assertEquals("New Note", get(notes().get(0), "getTitle"));
            assertEquals(List.of("New Note"), titlesInFile());
        }
    }

    @Test
    void nullEntriesAreDropped() throws Exception {
        writeNotes("[null, {\"title\": \"Ore\", \"content\": \"iron\"}, null]");

        assertEquals(1, notes().size());
        assertEquals("Ore", get(notes().get(0), "getTitle"));
    }

    @Test
    void corruptFileGivesTheDefaultNoteInMemoryAndIsLeftAsItWas() throws Exception {
        writeNotes("{not json");

        assertEquals("New Note", get(notes().get(0), "getTitle"));
        call("createNote");
        assertEquals("{not json", Files.readString(notesFile()));
    }

    @Test
    void createNoteNumbersTitlesAfterTheDefault() throws Exception {
        assertEquals("New Note 2", get(call("createNote"), "getTitle"));
        assertEquals("New Note 3", get(call("createNote"), "getTitle"));
        assertEquals(List.of("New Note", "New Note 2", "New Note 3"), titlesInFile());
    }

    @Test
    void deletingTheLastNoteLeavesAFreshDefaultNote() throws Exception {
        Object only = notes().get(0);
        call("updateNote", only, "Ore", "iron");

        call("deleteNote", only);

        assertEquals(List.of("New Note"), titlesInFile());
        assertEquals("", get(notes().get(0), "getContent"));
    }

    @Test
    void updateNoteStoresUntitledForBlankTitleAndEmptyForNullContent() throws Exception {
        Object note = notes().get(0);

        call("updateNote", note, "  ", null);

        assertEquals("Untitled", get(note, "getTitle"));
        assertEquals("", get(note, "getContent"));
        assertEquals(List.of("Untitled"), titlesInFile());
    }
}
