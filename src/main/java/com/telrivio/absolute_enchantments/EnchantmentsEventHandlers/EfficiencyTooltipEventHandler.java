package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EfficiencyTooltipEventHandler {

    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        // Without the overhaul the game's own Efficiency applies, so there is no bonus to show.
        if (!ModConfigCommon.ENABLE_EFFICIENCY_TOOLTIP.get() || !ModConfigCommon.ENABLE_EFFICIENCY_OVERHAUL.get()) return;

        ItemStack stack = event.getItemStack();
        int level = EnchantmentHelper.m_44843_(Enchantments.f_44984_, stack);

        if (level > 0) {
            // Show the total percentage increase
            float percentPerLevel = (float) (double) ModConfigCommon.EFFICIENCY_PERCENT_PER_LEVEL.get();
            // The cast truncates toward zero. For example, 0.15 per level at level 3 shows "+45%".
            int displayPercent = (int)((percentPerLevel * 100) * level);

            // This line is added before the scan below. It says "Mining Speed", so the "Digging
            // Speed" match never replaces it.
            event.getToolTip().add(Component.m_237113_("+" + displayPercent + "% Mining Speed").m_130940_(ChatFormatting.BLUE));

            List<Component> tooltips = event.getToolTip();
            // The match is on the rendered text, so only lines containing the literal "Digging
            // Speed" are rewritten, and only for DiggerItem stacks.
            for (int i = 0; i < tooltips.size(); i++) {
                // Get the raw text of the component to check content
                String rawText = tooltips.get(i).getString();

                // Look for the digging speed attribute line
                if (rawText.contains("Digging Speed") && stack.m_41720_() instanceof DiggerItem diggerItem) {

                    // Get actual tool speed
                    float baseSpeed = diggerItem.m_43314_().m_6624_();

                    // Calculate our bonus
                    float customBonus = baseSpeed * (percentPerLevel * level);
                    // Uses the same formula as the break-speed handler, so the tooltip agrees with
                    // it. For example, 6 + 6 × (0.1 × 2) = 7.2.
                    float totalSpeed = baseSpeed + customBonus;

                    // Replace the line with a clean, colored version.
                    // String.format forces exactly 1 decimal place.
                    tooltips.set(i, Component.m_237113_(String.format(" %.1f Digging Speed", totalSpeed)).m_130940_(ChatFormatting.DARK_GREEN));
                }
            }
        }
    }
}
