package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EfficiencyModifierEventHandler {

    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // If this is off, the break speed from the event is left untouched.
        if (!ModConfigCommon.ENABLE_EFFICIENCY_OVERHAUL.get()) return;

        Player player = event.getEntity();
        ItemStack tool = player.m_21205_();

        // Only the held main-hand stack is read. Efficiency elsewhere is ignored.
        int effLevel = EnchantmentHelper.m_44843_(Enchantments.f_44984_, tool);

        if (effLevel > 0) {
            // Get the item's native tool speed (e.g., Iron Pickaxe vs Wood)
            float baseToolSpeed = tool.m_41691_(event.getState());

            // If it's a tool (fist is 1.0), proceed.
            if (baseToolSpeed > 1.0f) {

                // 1. Calculate Vanilla's Added Speed: (level^2 + 1)
                float vanillaAddedSpeed = (effLevel * effLevel) + 1;

                // 2. Factor the game already applied (air, water, Haste, Mining Fatigue): the final
                // speed over the tool's speed with Vanilla's flat bonus
                float appliedFactor = event.getOriginalSpeed() / (baseToolSpeed + vanillaAddedSpeed);

                // 3. Calculate our NEW bonus: BaseToolSpeed * (Percentage * Level)
                // This scales with the tool tier (Diamond is much stronger than Wood)
                float percentPerLevel = (float) (double) ModConfigCommon.EFFICIENCY_PERCENT_PER_LEVEL.get();
                // Worked example: original speed 34 at level 5 over (8 + 25 + 1) gives a factor of 1.
                // With a base tool speed of 8 and 0.1 per level, the bonus is 8 × 0.5 = 4, so the
                // new speed is (8 + 4) × 1 = 12.
                float customBonus = baseToolSpeed * (percentPerLevel * effLevel);

                // 4. Set new total speed: Vanilla's bonus swapped for ours, the game's factor kept
                event.setNewSpeed((baseToolSpeed + customBonus) * appliedFactor);
            }
        }
    }
}
