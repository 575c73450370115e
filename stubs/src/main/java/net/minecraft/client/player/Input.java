// Stand-in of net.minecraft.client.player.Input (Minecraft 1.20.1; the host sets the impulses as held keys would).
package net.minecraft.client.player;

public class Input {
    public float f_108566_, f_108567_;
}
