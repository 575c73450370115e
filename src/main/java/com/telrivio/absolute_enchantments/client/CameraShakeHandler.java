package com.telrivio.absolute_enchantments.client;

import com.telrivio.absolute_enchantments.AbsoluteEnchantments;
import com.telrivio.absolute_enchantments.config.ModConfigClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * One client-wide camera shake at a time; a new one replaces the running one. It turns the
 * camera for durationTicks, at full strength until the last fadeTicks and then linearly down to
 * nothing. screenShakeIntensity scales every shake, and enableScreenShake off stops both new and
 * running shakes.
 */
@Mod.EventBusSubscriber(modid = AbsoluteEnchantments.MODID, value = Dist.CLIENT)
public class CameraShakeHandler {

    // Degrees of turn per point of strength at an intensity of 1.0, so strength 20 sways 5°.
    private static final float DEGREES_PER_STRENGTH = 0.25F;

    private static int strength;
    private static int durationTicks;
    private static int fadeTicks;
    // Ticks since the current shake began; the shake is over once it reaches durationTicks.
    private static int age;

    public static void shake(int strength, int durationTicks, int fadeTicks) {
        if (!ModConfigClient.ENABLE_SCREEN_SHAKE.get()) return;
        CameraShakeHandler.strength = strength;
        CameraShakeHandler.durationTicks = durationTicks;
        CameraShakeHandler.fadeTicks = fadeTicks;
        CameraShakeHandler.age = 0;
    }

    /**
     * Example: strength 10, duration 20, fade 10. At age 15 five ticks are left, half the fade, so
     * the strength is 5.
     */
    private static float currentStrength(float partialTick) {
        float left = durationTicks - age - partialTick;
        if (left <= 0) return 0.0F;
        float fade = fadeTicks > 0 ? Math.min(1.0F, left / fadeTicks) : 1.0F;
        return strength * fade;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && age < durationTicks) age++;
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (!ModConfigClient.ENABLE_SCREEN_SHAKE.get()) return;
        float partialTick = (float) event.getPartialTick();
        float amplitude = currentStrength(partialTick) * DEGREES_PER_STRENGTH
                * ModConfigClient.SCREEN_SHAKE_INTENSITY.get().floatValue();
        if (amplitude <= 0.0F) return;

        // Three sines of unrelated frequencies, so the sway does not repeat visibly. Roll gets half
        // the amplitude, since a tilted horizon reads stronger than a turn.
        float t = age + partialTick;
        event.setYaw(event.getYaw() + amplitude * (float) Math.sin(t * 1.9));
        event.setPitch(event.getPitch() + amplitude * (float) Math.sin(t * 2.3 + 1.0));
        event.setRoll(event.getRoll() + amplitude * 0.5F * (float) Math.sin(t * 2.9 + 2.0));
    }
}
