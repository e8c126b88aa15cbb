// A plain stand-in for Minecraft's multi-line edit box and its builder: it takes text as the
// one-line box does, with no length limit.
package net.minecraft;

public class class_7529 extends class_342 {
    private class_7529(class_327 font, int x, int y, int width, int height, class_2561 placeholder, class_2561 message) {
        super(font, x, y, width, height, message);
        method_47404(placeholder);
    }

    public String method_44405() {
        return method_1882();
    }

    public void method_44400(String text) {
        method_1852(text);
    }

    @Override
    protected String kind() {
        return "text area";
    }

    public static class class_11383 {
        private int x;
        private int y;
        private class_2561 placeholder;

        public class_11383 method_71508(int x) {
            this.x = x;
            return this;
        }

        public class_11383 method_71512(int y) {
            this.y = y;
            return this;
        }

        public class_11383 method_71510(class_2561 placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /** A drawing option; nothing is drawn here. */
        public class_11383 method_71513(boolean option) {
            return this;
        }

        /** A drawing option; nothing is drawn here. */
        public class_11383 method_71515(boolean option) {
            return this;
        }

        public class_7529 method_71509(class_327 font, int width, int height, class_2561 message) {
            return new class_7529(font, x, y, width, height, placeholder, message);
        }
    }
}
