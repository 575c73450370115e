// Stand-in of net.minecraft.client.KeyMapping (Minecraft 1.20.1; the host presses keys by calling press).
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        ALL.put(name, this);
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void m_7249_(boolean down) { isDown = down; }

    public String m_90860_() { return name; }

    /** Host: the key goes down and counts one click, as a key press does. */
    public void press() { m_7249_(true); clickCount++; }
}
