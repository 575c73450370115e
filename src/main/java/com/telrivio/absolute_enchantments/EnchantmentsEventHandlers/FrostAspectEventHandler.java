/*
 * Gives a freeze tick count, scaled by level, to entities hurt by a living attacker whose m_21205_
 * item has Frost Aspect. It runs only when the level's f_46443_ flag is clear.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FrostAspectEventHandler {

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.m_21205_();
            int frostLevel = EnchantmentHelper.m_44843_(ModEnchantments.FROST_ASPECT.get(), weapon);

            // Example: with a hypothetical 40 ticks per level, level 3 asks for 120. A target
            // already at 150 keeps 150, while one at 30 is raised to 120.
            if (frostLevel > 0) {
                LivingEntity target = event.getEntity();

                // duration in ticks (20 ticks = 1 second): the configured ticks per level
                int targetFreezeTicks = ModConfigCommon.FROST_ASPECT_TICKS_PER_LEVEL.get() * frostLevel;

                // Only raise the current freeze, never lower it
                if (target.m_146888_() < targetFreezeTicks) {
                    target.m_146917_(targetFreezeTicks);
                }
            }
        }
    }
}
