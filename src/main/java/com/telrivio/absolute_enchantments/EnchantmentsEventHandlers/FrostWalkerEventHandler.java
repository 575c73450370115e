/*
 * Hooks two Forge events so that a living entity with the enchantment read into fwLevel keeps
 * frosted ice and frosted magma from melting under it, turns nearby liquid into them, and skips
 * fall handling when landing on them. Each living tick scans a flat slab one and two blocks below
 * the entity's position, trimmed to a radius that grows with the level. The STANDSTILL option
 * governs the water and frosted ice path, MAGMA governs the lava and frosted magma path, and SNEAK
 * lets crouching stop new freezing. Both handlers are static and read the config values on every
 * call.
 */
package com.telrivio.absolute_enchantments.EnchantmentsEventHandlers;

import com.telrivio.absolute_enchantments.BlockRegistry;
import com.telrivio.absolute_enchantments.blocks.FrostedMagmaBlock;
import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FrostedIceBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FrostWalkerEventHandler {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        if (entity instanceof Player player && player.m_5833_()) return;

        if (entity.m_20069_() || entity.m_20077_()) return;

        int fwLevel = EnchantmentHelper.m_44836_(Enchantments.f_44974_, entity);
        if (fwLevel > 0) {
            // With both options off, none of the refresh or freeze branches below can fire, so the
            // scan is skipped; SNEAK on its own changes nothing.
            if (!ModConfigCommon.ENABLE_FROST_WALKER_STANDSTILL.get() &&
                    !ModConfigCommon.ENABLE_FROST_WALKER_MAGMA.get()) {
                return;
            }

            Level level = entity.m_9236_();
            BlockPos pos = entity.m_20183_();
            // Crouching counts only when the SNEAK option is on; it is read once here and applies
            // to every block in the scan.
            boolean isCrouching = ModConfigCommon.ENABLE_FROST_WALKER_SNEAK.get() && entity.m_6047_();

            // Zwiększenie zasięgu dzięki wyższemu poziomowi (maks. promień 16)
            int radius = Math.min(16, 2 + fwLevel);

            // Przeglądamy obszar kwadratowy, ale modyfikujemy tylko te bloki, które mieszczą się w sferycznym promieniu.
            for (BlockPos b : BlockPos.m_121940_(pos.m_7918_(-radius, -2, -radius), pos.m_7918_(radius, -1, radius))) {
                // radius is 2 + fwLevel capped at 16, so level 2 gives 4 and the cap is reached at
                // level 14; a block 4 east and 4 north is about 5.7 away horizontally, so at
                // radius 4 this test skips it.
                if (!b.m_203195_(entity.m_20182_(), radius)) continue;

                BlockState state = level.m_8055_(b);

                // Odświeżamy wiek istniejącego oszronionego lodu i magmy, żeby nie topniały pod stojącym bytem.
                if (ModConfigCommon.ENABLE_FROST_WALKER_STANDSTILL.get() &&
                        state.m_60713_(Blocks.f_50449_) &&
                        state.m_61143_(FrostedIceBlock.f_53561_) > 0) {
                    // The > 0 test skips blocks already at 0, so a block is not rewritten on every
                    // tick while the entity stands on it.
                    level.m_46597_(b, state.m_61124_(FrostedIceBlock.f_53561_, 0));
                } else if (ModConfigCommon.ENABLE_FROST_WALKER_MAGMA.get() &&
                        state.m_60713_(BlockRegistry.FROSTED_MAGMA.get()) &&
                        state.m_61143_(FrostedMagmaBlock.AGE) > 0) {
                    // Reached only when the frosted ice branch did not match, and it follows the
                    // same pattern for the registered frosted magma block.
                    level.m_46597_(b, state.m_61124_(FrostedMagmaBlock.AGE, 0));
                }

                // Kucanie (jeśli włączone w konfiguracji) wstrzymuje zamrażanie nowych źródeł wody i lawy.
                if (isCrouching) continue;

                // Only liquid whose LiquidBlock property read here is 0 is frozen; because of the
                // else-if, the lava path is tried only when this water test fails.
                if (ModConfigCommon.ENABLE_FROST_WALKER_STANDSTILL.get() &&
                        state.m_60713_(Blocks.f_49990_) &&
                        state.m_61143_(LiquidBlock.f_54688_) == 0) {
                    BlockState stateAbove = level.m_8055_(b.m_7494_());
                    // The accepted states above include the same liquid and the frozen block, so
                    // both layers of the two-deep scan can convert in one pass; a state that fails
                    // all three tests leaves the liquid unchanged.
                    if (stateAbove.m_60795_() || stateAbove.m_60713_(Blocks.f_49990_) || stateAbove.m_60713_(Blocks.f_50449_)) {
                        level.m_46597_(b, Blocks.f_50449_.m_49966_());
                        // Each new block gets a delay drawn between 60 and 120 from the entity's
                        // random source, so blocks placed in the same tick do not share one delay.
                        level.m_186460_(b, Blocks.f_50449_,
                                Mth.m_216271_(entity.m_217043_(), 60, 120));
                    }
                } else if (ModConfigCommon.ENABLE_FROST_WALKER_MAGMA.get() &&
                        state.m_60713_(Blocks.f_49991_) &&
                        state.m_61143_(LiquidBlock.f_54688_) == 0) {
                    BlockState stateAbove = level.m_8055_(b.m_7494_());
                    if (stateAbove.m_60795_() || stateAbove.m_60713_(Blocks.f_49991_) || stateAbove.m_60713_(BlockRegistry.FROSTED_MAGMA.get())) {
                        // Mirrors the water path with the registered frosted magma block and the
                        // same 60 to 120 delay range.
                        level.m_46597_(b, BlockRegistry.FROSTED_MAGMA.get().m_49966_());
                        level.m_186460_(b, BlockRegistry.FROSTED_MAGMA.get(),
                                Mth.m_216271_(entity.m_217043_(), 60, 120));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player player && player.m_5833_()) return;

        int fwLevel = EnchantmentHelper.m_44836_(Enchantments.f_44974_, entity);
        if (fwLevel > 0) {
            // Only the single block under the entity's position is tested, not the wider area that
            // onLivingTick scans.
            BlockState stateBelow = entity.m_9236_().m_8055_(entity.m_20183_().m_7495_());
            if (ModConfigCommon.ENABLE_FROST_WALKER_STANDSTILL.get() &&
                    stateBelow.m_60713_(Blocks.f_50449_)) {
                // Cancelling a LivingFallEvent stops Forge from applying the fall, so landing on
                // frosted ice with this option on deals no fall damage.
                event.setCanceled(true);
            } else if (ModConfigCommon.ENABLE_FROST_WALKER_MAGMA.get() &&
                    stateBelow.m_60713_(BlockRegistry.FROSTED_MAGMA.get())) {
                event.setCanceled(true);
            }
        }
    }
}
