// Stand-in for Minecraft 1.21.5's Component: literal or translated text, %s filled from the arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

import net.minecraft.locale.Language;

/**
 * A class here, where Minecraft's Component is an interface.
 */
public final class Component {
    private final String text;
    private final boolean translated;
    private final Object[] args;

    private Component(String text, boolean translated, Object[] args) {
        this.text = text;
        this.translated = translated;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    public String getString() {
        if (!translated) {
            return text;
        }
        String pattern = Language.getOrDefault(text);
        Object[] strings = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            // String.format takes any Java conversion; Minecraft's translations allow only %s,
            // %n$s and %%.
            return String.format(Locale.ROOT, pattern, strings);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
