// Stand-in of net.minecraft.network.chat.MutableComponent (Minecraft 1.20.1).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> formatting = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_130940_(ChatFormatting format) { formatting.add(format); return this; }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    /**
     * Plain text here; the game's component prints its contents, siblings and style.
     */
    @Override public String toString() { return getString(); }
}
