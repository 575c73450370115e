/*
 * Multiplies damage dealt by any living attacker whose m_21205_ item carries First Blood, when the
 * victim's m_21223_ is at least its m_21233_. There is no side check.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FirstBloodEventHandler {

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {

            ItemStack weapon = attacker.m_21205_();
            int firstBloodLevel = EnchantmentHelper.m_44843_(ModEnchantments.FIRST_BLOOD.get(), weapon);

            if (firstBloodLevel > 0) {
                // Example: with a hypothetical multiplier of 1.5, 6 damage becomes 9. The level
                // only needs to be above 0, and a multiplier below 1 would shrink the hit.
                LivingEntity target = event.getEntity();

                // Check if target is at full health
                if (target.m_21223_() >= target.m_21233_()) {

                    // Multiply by the configured factor regardless of level
                    event.setAmount(event.getAmount()*ModConfigCommon.FIRST_BLOOD_MULTIPLIER.get().floatValue());
                }
            }
        }
    }
}
