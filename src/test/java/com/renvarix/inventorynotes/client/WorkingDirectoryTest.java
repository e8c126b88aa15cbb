package com.renvarix.inventorynotes.client;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Points user.dir at a fresh folder for each case, so that notes.json and options.txt never land in
 * the checkout. NoteManager reads user.dir once, so each case must load it anew.
 */
public abstract class WorkingDirectoryTest {
    @TempDir protected Path directory;

    private String previousDirectory;

    @BeforeEach
    void enterDirectory() {
        previousDirectory = System.getProperty("user.dir");
        System.setProperty("user.dir", directory.toString());
    }

    @AfterEach
    void leaveDirectory() {
        System.setProperty("user.dir", previousDirectory);
    }

    protected Path notesFile() {
        return directory.resolve("config/inventorynotes/notes.json");
    }

    protected void writeNotes(String json) throws Exception {
        Files.createDirectories(notesFile().getParent());
        Files.writeString(notesFile(), json);
    }
}
