package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Adjusts an arrow once, as it joins the level: by then the crossbow has already given it its
 * velocity, so the speed and direction set here are the ones it flies with.
 */
public class PrecisionEventHandler {

    @SubscribeEvent
    public void onArrowJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ || !ModConfigCommon.ENABLE_PRECISION.get()) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow) || !(arrow.m_19749_() instanceof Player player)) return;

        // The main hand wins; the off hand counts only when the main hand has level 0.
        int level = EnchantmentHelper.m_44843_(ModEnchantments.PRECISION.get(), player.m_21205_());
        if (level == 0) level = EnchantmentHelper.m_44843_(ModEnchantments.PRECISION.get(), player.m_21206_());
        if (level <= 0) return;

        Vec3 velocity = arrow.m_20184_();
        // Example: 0.25 per level at level 3 moves the direction 75% of the way to the look
        // direction; from level 4 at that factor it would be all the way, and no further.
        double tighten = Math.min(1.0, ModConfigCommon.PRECISION_TIGHTEN_FACTOR.get() * level);
        Vec3 direction = velocity.m_82541_().m_165921_(player.m_20252_(1.0F), tighten).m_82541_();
        // Example: 0.15 per level at level 2 makes a 3.15 shot 4.095.
        double speed = velocity.m_82553_() * (1.0 + ModConfigCommon.PRECISION_SPEED_MULTIPLIER.get() * level);
        arrow.m_20256_(direction.m_82490_(speed));
    }
}
