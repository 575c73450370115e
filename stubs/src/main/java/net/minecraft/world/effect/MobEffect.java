// Stand-in of net.minecraft.world.effect.MobEffect (Minecraft 1.20.1 with Forge 47's client hook).
package net.minecraft.world.effect;

import java.util.function.Consumer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class MobEffect {
    private final MobEffectCategory category;
    private Object effectRenderer;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        initializeClient(ext -> effectRenderer = ext);
    }

    /** isBeneficial. */
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }

    /** applyEffectTick: regeneration heals one point; the plain stand-in models no other vanilla effect ticks. */
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_ && entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
    }

    /** isDurationEffectTick. */
    public boolean m_6584_(int duration, int amplifier) {
        if (this != MobEffects.f_19605_) return false;
        int interval = 50 >> amplifier;
        return interval <= 0 || duration % interval == 0;
    }

    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
    }

    /** Forge: what initializeClient handed over (read by IClientMobEffectExtensions.of). */
    public Object getEffectRendererInternal() { return effectRenderer; }
}
