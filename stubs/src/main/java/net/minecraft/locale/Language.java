// Stand-in for Minecraft 1.21.5's Language: en_us strings read from assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    public static void load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                STRINGS.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() {}.getType()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Static here, unlike Minecraft's instance method on Language.getInstance(); both give the key
     * back when missing.
     */
    public static String getOrDefault(String key) {
        return STRINGS.getOrDefault(key, key);
    }
}
