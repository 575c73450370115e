// Stand-in of net.minecraftforge.event.TickEvent (Forge 47).
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    /**
     * Only three types here; Forge also has LEVEL and RENDER, and a side field.
     */
    public enum Type { PLAYER, CLIENT, SERVER }
    public enum Phase { START, END }

    public final Type type;
    public final Phase phase;

    public TickEvent(Type type, Phase phase) { this.type = type; this.phase = phase; }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) { super(Type.SERVER, phase); }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(Type.CLIENT, phase); }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final Player player;
        public PlayerTickEvent(Phase phase, Player player) { super(Type.PLAYER, phase); this.player = player; }
    }
}
