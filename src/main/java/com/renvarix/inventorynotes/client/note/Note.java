package com.renvarix.inventorynotes.client.note;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * One note as Gson writes it to notes.json: {"title": ..., "content": ...}.
 */
@Environment(EnvType.CLIENT)
public class Note {
    private String title;
    private String content;

    public Note(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
