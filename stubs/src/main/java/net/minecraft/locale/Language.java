// Stand-in for Minecraft 1.20.1 (not the game): en_us translations read from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Map<String, String> translations;

    public static synchronized String translate(String key) {
        if (translations == null) translations = load();
        return translations.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try {
            for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                // Only class-path directories are searched, so files inside jars are skipped; the
                // game reads en_us from every loaded resource pack.
                File[] namespaces = "file".equals(root.getProtocol()) ? new File(root.toURI()).listFiles() : null;
                for (File namespace : namespaces == null ? new File[0] : namespaces) {
                    File lang = new File(namespace, "lang/en_us.json");
                    if (!lang.isFile()) continue;
                    try (Reader reader = new FileReader(lang, java.nio.charset.StandardCharsets.UTF_8)) {
                        map.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read the translations", e);
        }
        return map;
    }
}
