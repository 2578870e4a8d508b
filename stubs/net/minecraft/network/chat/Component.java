// Stand-in for Minecraft's Component: literal text, or a key translated from assets/NAMESPACE/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    private static final Map<String, Map<?, ?>> LANGUAGES = new HashMap<>();

    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /**
     * The color is ignored; Minecraft's returns a restyled copy.
     */
    public Component withColor(int color) {
        return this;
    }

    public String getString() {
        if (this.args == null) {
            return this.text;
        }
        for (String namespace : this.text.split("\\.")) {
            Object value = LANGUAGES.computeIfAbsent(namespace, Component::load).get(this.text);
            if (value != null) {
                // Uses String.format, so Component arguments print as Object.toString(), unlike
                // Minecraft, which inserts their text.
                return String.format(value.toString(), this.args);
            }
        }
        return this.text;
    }

    private static Map<?, ?> load(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
    }
}
