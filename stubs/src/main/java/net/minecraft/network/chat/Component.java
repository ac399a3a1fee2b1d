// Stand-in; the host fills LANGUAGE.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import java.util.*;

public record Component(String text, Object[] args) {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public static Component literal(String text) { return new Component(text, null); }
    /**
     * The style is ignored here, whereas Minecraft applies it.
     */
    public Component withStyle(ChatFormatting style) { return this; }
    public String getString() { return args == null ? text : String.format(LANGUAGE.getOrDefault(text, text), args); }
}
