// Stand-in of com.github.alexmodguy.alexscaves.server.potion.DarknessIncarnateEffect (Alex's Caves 1.20.1).
package com.github.alexmodguy.alexscaves.server.potion;

import net.minecraft.world.entity.LivingEntity;

public class DarknessIncarnateEffect {
    /** True if the level's light at the entity's block is above the threshold. */
    public static boolean isInLight(LivingEntity entity, int threshold) {
        return entity.m_9236_().m_46803_(entity.m_20183_()) > threshold;
    }
}
