package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Rescales main-hand attack damage of Sharpness items by a percentage of their flat damage. It
 * subscribes per instance, because the handler method is not static.
 */
public class SharpnessAttributeEventHandler {

    @SubscribeEvent
    public void onAttributeModifier(ItemAttributeModifierEvent event) {
        if (!ModConfigCommon.ENABLE_SHARPNESS_OVERHAUL.get()) return;
        
        // 1. Check if we are modifying the Main Hand slot
        if (event.getSlotType() != EquipmentSlot.MAINHAND) return;

        ItemStack stack = event.getItemStack();

        // 2. Check if the item has Sharpness
        int level = EnchantmentHelper.m_44843_(Enchantments.f_44977_, stack);
        if (level <= 0) return;

        // 3. Get Item Name and Lists from Config
        String itemName = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
        List<? extends String> blacklist = ModConfigCommon.SHARPNESS_BLACKLIST.get();
        List<? extends String> whitelist = ModConfigCommon.SHARPNESS_WHITELIST.get();

        // 4. Apply Blacklist/Whitelist Logic
        if (!blacklist.isEmpty() && blacklist.contains(itemName)) return;
        if (!whitelist.isEmpty() && !whitelist.contains(itemName)) return;
        
        // 5. Calculate Damage
        
        // Get all existing modifiers for ATTACK_DAMAGE
        Collection<AttributeModifier> modifiers = new ArrayList<>(event.getModifiers().get(Attributes.f_22281_));
        
        // Remove the default attribute modifiers from the item
        event.removeAttribute(Attributes.f_22281_);

        // Example: flat modifiers summing 6, percent 0.1, level 3. True base is 7, bonus is 7 *
        // 0.3 = 2.1, and the merged modifier is 8.1.
        double totalFlatDamage = 0; // Sum of all "ADDITION" modifiers
        // The merged modifier takes the UUID and name of the first ADDITION modifier; the other
        // flat modifiers' identities are dropped.
        AttributeModifier baseMod = null; // The first flat modifier, used as a template

        // Iterate all existing modifiers
        for (AttributeModifier mod : modifiers) {
            if (mod.m_22217_() == AttributeModifier.Operation.ADDITION) {
                // This is a flat damage modifier (like an axe or items from other mods)
                totalFlatDamage += mod.m_22218_();
                if (baseMod == null) {
                    baseMod = mod; // Use the first one as the template
                }
            } else {
                // It is NOT a flat modifier (e.g., MULTIPLY_BASE), so add it back unchanged.
                event.addModifier(Attributes.f_22281_, mod);
            }
        }
        
        // If we found a baseMod, it means we found damage (like from an axe)
        if (baseMod != null) {
            // New "True Base" flat damage: the item's flat damage plus 1.
            double trueBaseDamage = totalFlatDamage + 1;

            // Get our percent settings from the config.
            double percentPerLevel = ModConfigCommon.SHARPNESS_PERCENT_PER_LEVEL.get();
            
            // Calculate the TOTAL bonus damage from Sharpness.
            double bonusDamage = trueBaseDamage * (percentPerLevel * level);

            // Create the new final attribute modifier.
            // This new modifier sets the item's attack damage to its original (axe/pickaxe) damage plus the new Sharpness bonus.
            AttributeModifier newMod = new AttributeModifier(
                    baseMod.m_22209_(), // Use the UUID from the template
                    baseMod.m_22214_(), // Use the Name from the template
                    totalFlatDamage + bonusDamage, // Base Damage + Sharpness Bonus
                    AttributeModifier.Operation.ADDITION 
            );

            // Add this single, unified bonus modifier.
            event.addModifier(Attributes.f_22281_, newMod);
        }
    }
}
