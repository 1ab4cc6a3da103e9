// Stand-in for Minecraft's Component and MutableComponent in one class: literal or translatable text
// with a colour and appended siblings. getString() resolves translations through Language.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

public class Component {

    private final String text;
    /** Null for literal text, else the arguments of the translation key in text. */
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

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

    public static Component empty() {
        return literal("");
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String translate() {
        String format = Language.getInstance().getOrDefault(text);
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        try {
            // Java's String.format fills the arguments here, so %d and other conversions work;
            // Minecraft's translations accept only %s, positional %1$s and %%, and otherwise show
            // the raw format.
            return String.format(format, resolved);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
