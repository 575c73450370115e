package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * No bus annotation and an instance handler, so it only acts once an instance is registered.
 */
public class HealthBoostEventHandler {

    // A unique UUID for our attribute modifier to prevent it from stacking incorrectly.
    private static final UUID HEALTH_BOOST_UUID = UUID.fromString("61796b2e-06bb-49e3-85e7-a0680a6b72a6");

    @SubscribeEvent
    public void onEquipmentChange(LivingEquipmentChangeEvent event) {
        LivingEntity entity = event.getEntity();

        // Only run this logic on the server.
        if (entity.m_9236_().f_46443_) return;

        // --- Calculate total health boost level from all armor slots ---
        int totalHealthBoostLevel = 0;
        // Levels add up across all stacks: two pieces at level 2 give 4.
        for (ItemStack stack : entity.m_6168_()) {
            totalHealthBoostLevel += EnchantmentHelper.m_44843_(ModEnchantments.HEALTH_BOOST.get(), stack);
        }

        // --- Get the entity's max health attribute ---
        AttributeInstance maxHealthAttr = entity.m_21051_(Attributes.f_22276_);
        if (maxHealthAttr == null) return;

        // --- Remove the old modifier if it exists ---
        // This ensures a clean slate every time, preventing stacking.
        maxHealthAttr.m_22120_(HEALTH_BOOST_UUID);

        // --- Add the new modifier if the entity is wearing enchanted armor ---
        if (totalHealthBoostLevel > 0) {
            // HEALTH_BOOST_PER_LEVEL max health per summed level; with no enchanted armor left, only the
            // removal above applies.
            AttributeModifier modifier = new AttributeModifier(
                    HEALTH_BOOST_UUID,
                    "Health Boost Enchantment",
                    totalHealthBoostLevel * ModConfigCommon.HEALTH_BOOST_PER_LEVEL.get(),
                    AttributeModifier.Operation.ADDITION
            );
            maxHealthAttr.m_22125_(modifier);
        }
    }
}
