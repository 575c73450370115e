// Stand-in of net.minecraft.client.player.AbstractClientPlayer (Minecraft 1.20.1; no skin).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    /**
     * Takes no GameProfile, unlike the game's constructor.
     */
    public AbstractClientPlayer(ClientLevel level) { super(level); }
}
