// Stand-in of net.minecraft.network.chat.Component (Minecraft 1.20.1).
package net.minecraft.network.chat;

public interface Component {
    /** The plain text (a translatable component shows its key: the stand-in has no language files). */
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key); }
}
