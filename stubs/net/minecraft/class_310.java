// A plain stand-in for the Minecraft client. It keeps the window, the language, the font and the
// open screen, reads guiScale and lang from options.txt in the working directory, and plays the
// player's part from typed commands, printing what the open screen draws after each one.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class class_310 {
    private static class_310 instance;

    private final class_1041 window;
    private final class_1076 languageManager;
    private final class_327 font = new class_327();
    private class_437 screen;

    private class_310(Path directory) throws IOException {
        int guiScale = 2;
        String language = "en_us";
        Path options = directory.resolve("options.txt");

        if (Files.exists(options)) {
            for (String line : Files.readAllLines(options, StandardCharsets.UTF_8)) {
                if (line.startsWith("guiScale:")) {
                    guiScale = Integer.parseInt(line.substring(9).trim());
                } else if (line.startsWith("lang:")) {
                    language = line.substring(5).trim();
                }
            }
        }

        // guiScale:0 is the game's automatic scale; the default 2 stands for it here.
        window = new class_1041(guiScale > 0 ? guiScale : 2);
        languageManager = new class_1076(language);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1076 method_1526() {
        return languageManager;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) screen.init(font, window.scaledWidth(), window.scaledHeight());
    }

    /**
     * Reads commands, one a line, until quit or the end of input: inventory, creative, click X Y,
     * type TEXT, key CODE, tick N, resize W H.
     */
    public static void run(InputStream in, PrintStream out) throws IOException {
        instance = new class_310(Paths.get(System.getProperty("user.dir")));
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));

        for (String line; (line = reader.readLine()) != null && !line.strip().equals("quit"); ) {
            String command = line.stripLeading();
            if (command.isBlank()) continue;

            String name = command.split(" ")[0];
            String argument = command.length() > name.length() ? command.substring(name.length() + 1) : "";
            try {
                if (!instance.command(name, argument, argument.split(" "))) {
                    out.println("unknown command: " + name);
                    continue;
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                out.println("usage: inventory | creative | click X Y | type TEXT | key CODE | tick N | resize W H | quit");
                continue;
            }

            instance.draw(out);
        }
    }

    private boolean command(String name, String argument, String[] numbers) {
        switch (name) {
            case "inventory": method_1507(new class_490()); return true;
            case "creative": method_1507(new class_481()); return true;
            case "resize":
                window.resize(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]));
                if (screen != null) screen.resize(window.scaledWidth(), window.scaledHeight());
                return true;
            case "click":
                class_11909 click = new class_11909(Double.parseDouble(numbers[0]), Double.parseDouble(numbers[1]));
                if (screen != null) screen.method_25402(click, false);
                return true;
            case "type":
                for (char character : argument.toCharArray()) {
                    if (screen != null) screen.charTyped(character);
                }
                return true;
            case "key":
                class_11908 key = new class_11908(Integer.parseInt(numbers[0]));
                if (screen != null) screen.method_25404(key);
                return true;
            case "tick":
                for (int i = Integer.parseInt(numbers[0]); i > 0 && screen != null; i--) screen.method_25393();
                return true;
            default:
                return false;
        }
    }

    private void draw(PrintStream out) {
        if (screen == null) {
            out.println("no screen");
            return;
        }

        out.println("screen \"" + screen.title + "\" " + screen.field_22789 + "x" + screen.field_22790);
        screen.method_25394(new class_332(out), 0, 0, 0);
    }
}
