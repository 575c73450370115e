package com.telrivio.absolute_enchantments;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Overrides nothing, so while active it does nothing by itself.
 */
public class PoundRecoveryEffect extends MobEffect {
    public PoundRecoveryEffect() {
        super(MobEffectCategory.NEUTRAL, 0x808080); // Neutral category with a grey color
    }
}
