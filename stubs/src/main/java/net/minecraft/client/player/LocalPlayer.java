// Stand-in of net.minecraft.client.player.LocalPlayer (Minecraft 1.20.1; the client's own player in the integrated game).
package net.minecraft.client.player;

import java.util.Collection;
import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Host: made for the server's player it stands for (or null for none). As the network would keep it, it has that
 * player's id, UUID and effects, and takes its position, rotation and motion at the start of each of its ticks;
 * the motion its tick's END handlers add goes back to that player, as the client's movement would.
 */
public class LocalPlayer extends AbstractClientPlayer {
    public Input f_108618_ = new Input();
    private final Player serverPlayer;

    public LocalPlayer(ClientLevel level, Player serverPlayer) {
        super(level);
        this.serverPlayer = serverPlayer;
        follow();
    }

    private void follow() {
        if (serverPlayer == null) return;
        m_6034_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
        m_146922_(serverPlayer.m_146908_());
        m_146926_(serverPlayer.m_146909_());
        m_20256_(serverPlayer.m_20184_());
    }

    /** The client owns its player's motion: what its END handlers add reaches the server's player. */
    @Override
    public void m_8119_() {
        follow();
        super.m_8119_();
        if (serverPlayer != null) serverPlayer.m_20256_(serverPlayer.m_20184_().m_82549_(m_20184_().m_82546_(motionBeforeEnd)));
    }

    @Override
    public int m_19879_() { return serverPlayer == null ? super.m_19879_() : serverPlayer.m_19879_(); }

    @Override
    public UUID m_20148_() { return serverPlayer == null ? super.m_20148_() : serverPlayer.m_20148_(); }

    @Override
    public Collection<MobEffectInstance> m_21220_() { return serverPlayer == null ? super.m_21220_() : serverPlayer.m_21220_(); }

    /** The armour and hands as the server's inventory sync keeps them. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { return serverPlayer == null ? super.m_6844_(slot) : serverPlayer.m_6844_(slot); }

    @Override
    public boolean isEffectiveAi() { return true; }

    /** The held keys become the strafe and forward input. */
    @Override
    protected void serverAiStep() { f_20900_ = f_108618_.f_108566_; f_20902_ = f_108618_.f_108567_; }
}
