// Stand-in of net.minecraft.world.entity.monster.Monster (Minecraft 1.20.1; concrete here, zombies are plain monsters).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Monster extends Mob implements Enemy {
    public Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    /** Targets the nearest living, non-spectator, non-creative player within 16 blocks when it has no target. */
    @Override
    protected void serverAiStep() {
        if (m_5448_() == null)
            m_9236_().m_6443_(Player.class, m_20191_().m_82400_(16.0), p -> p.m_6084_() && !p.m_5833_() && !p.m_150110_().f_35937_ && m_20280_(p) <= 256.0).stream()
                    .min((a, b) -> Double.compare(m_20280_(a), m_20280_(b))).ifPresent(this::m_6710_);
        super.serverAiStep();
    }
}
