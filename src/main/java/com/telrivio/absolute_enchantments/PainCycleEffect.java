/*
 * A beneficial mob effect that draws its own icons instead of taking the default icon path.
 * Through Forge's initializeClient hook it supplies client extensions with two methods, one for
 * the inventory screen and one for the in-game HUD. Each picks one of five textures by amplifier,
 * enables blending, passes the texture to m_280163_ at a small offset, and returns true so the
 * default icon is not drawn.
 */
package com.telrivio.absolute_enchantments;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Consumer;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class PainCycleEffect extends MobEffect {

    /**
     * The index equals the capped amplifier: amplifier 0 uses pain_cycle_1.png, and amplifier 2
     * uses pain_cycle_3.png.
     */
    private static final ResourceLocation[] ICONS = new ResourceLocation[] {
            new ResourceLocation(AbsoluteEnchantments.MODID, "textures/mob_effect/pain_cycle_1.png"),
            new ResourceLocation(AbsoluteEnchantments.MODID, "textures/mob_effect/pain_cycle_2.png"),
            new ResourceLocation(AbsoluteEnchantments.MODID, "textures/mob_effect/pain_cycle_3.png"),
            new ResourceLocation(AbsoluteEnchantments.MODID, "textures/mob_effect/pain_cycle_4.png"),
            new ResourceLocation(AbsoluteEnchantments.MODID, "textures/mob_effect/pain_cycle_5.png")
    };

    public PainCycleEffect() {
        // The second argument is the effect's packed RGB color.
        super(MobEffectCategory.BENEFICIAL, 0x4B0082);
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean renderInventoryIcon(MobEffectInstance inst, EffectRenderingInventoryScreen<?> screen,
                                               GuiGraphics gg, int x, int y, int blitZ) {
                // Capping at 4, the last index of ICONS, keeps higher levels in bounds. For
                // example, amplifier 9 gives min(9, 4) = 4 and shows pain_cycle_5.png.
                int amp = Math.min(inst.m_19564_(), 4);
                RenderSystem.enableBlend();
                gg.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
                gg.m_280163_(ICONS[amp], x + 1, y + 7, 0f, 0f, 18, 18, 18, 18);
                gg.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
                return true;
            }
            @Override
            public boolean renderGuiIcon(MobEffectInstance inst, Gui gui, GuiGraphics gg,
                                         int x, int y, float z, float alpha) {
                int amp = Math.min(inst.m_19564_(), 4);
                RenderSystem.enableBlend();
                gg.m_280246_(1.0F, 1.0F, 1.0F, alpha);
                gg.m_280163_(ICONS[amp], x + 3, y + 3, 0f, 0f, 18, 18, 18, 18);
                gg.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
                return true;
            }
        });
    }
}
