// Stand-in of net.minecraftforge.client.event.RegisterKeyMappingsEvent (Forge 47).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus on the client; the client's options take their extra keys from KEYS. */
public class RegisterKeyMappingsEvent extends Event {
    public static final List<KeyMapping> KEYS = new ArrayList<>();

    public RegisterKeyMappingsEvent() {}

    public void register(KeyMapping key) { if (!KEYS.contains(key)) KEYS.add(key); }
}
