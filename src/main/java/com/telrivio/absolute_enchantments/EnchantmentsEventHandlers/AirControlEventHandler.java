package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.ModEnchantments;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AirControlEventHandler {

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, after the END phase, and only when the level's f_46443_ flag is set.
        // The other handlers in this package do the reverse.
        if (event.phase != TickEvent.Phase.END || !event.player.m_9236_().f_46443_) return;

        Player player = event.player;

        // Only act while airborne: skip when on the ground, gliding with an Elytra,
        // in water or lava, or flying with abilities
        if (player.m_20096_() || player.m_21255_() || player.m_20069_() || player.m_20077_() || player.m_150110_().f_35935_) return;

        // Any level above zero gives the same effect. The level only switches it on.
        if (EnchantmentHelper.m_44836_(ModEnchantments.AIR_CONTROL.get(), player) > 0) {
            float strafe = player.f_20900_;
            float forward = player.f_20902_;

            if (strafe != 0 || forward != 0) {
                // Apply only small control forces on top of the current motion
                if (forward != 0) {
                    // The forward push is ten times weaker than the normal strafe push, so mid-air
                    // steering mostly works sideways.
                    player.m_19920_(ModConfigCommon.AIR_CONTROL_STRAFE_FORCE.get().floatValue() / 10, new Vec3(0, 0, forward));
                }
                if (strafe != 0) {
                    // While m_20142_ is true, the strafe push (AIR_CONTROL_STRAFE_FORCE) is halved.
                    float strafeSpeed = ModConfigCommon.AIR_CONTROL_STRAFE_FORCE.get().floatValue() * (player.m_20142_() ? 0.5f : 1f);
                    player.m_19920_(strafeSpeed, new Vec3(strafe, 0, 0));
                }
            }
        }
    }
}
