/*
 * Tests Pain Cycle, where each fresh hit costs the wielder health and builds a stack, and the
 * fifth hit becomes a nuke. The nuke deals extra damage, clears the stacks and adds a Deep Wounds
 * level that cuts healing. `swing` spaces attacks 11 ticks apart. `level` turns an effect's
 * amplifier into a count, with 0 when absent. `common` edits the enchantment's common config,
 * which the game reads again at once. `hudShows` renders the HUD into a recording `GuiGraphics`.
 */
package com.telrivio.absolute_enchantments;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A player swings a Pain Cycle III sword at a sturdy cow (cows hit no one back). */
class PainCycleTest {
    private final TestGame.Scene scene = new TestGame.Scene();
    private final Animal cow = scene.spawn(EntityType.COW, 0.5, 1, 2.0);

    /**
     * The constructor runs after the fields, so the cow and scene exist here. Raising the cow to
     * 1000 health lets it survive long runs of swings.
     */
    PainCycleTest() {
        cow.m_21051_(Attributes.f_22276_).setBaseValue(1000);
        cow.m_21153_(1000);
        ItemStack sword = new ItemStack(Items.f_42383_);
        sword.m_41663_(ModEnchantments.PAIN_CYCLE.get(), 3);
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        scene.tick(1);
    }

    @AfterEach
    void reset() {
        TestGame.resetConfigs();
        scene.tick(30); // a nuke's camera shake runs out
    }

    /** Swings 11 ticks apart (fresh hits); returns the health the last one took. */
    private float swing(int times) {
        // Overwritten on each swing, so only the last hit's loss is returned.
        float lost = 0;
        for (int i = 0; i < times; i++) {
            float before = cow.m_21223_();
            scene.player.attack(cow);
            lost = before - cow.m_21223_();
            scene.tick(11);
        }
        return lost;
    }

    private int level(MobEffect effect) {
        MobEffectInstance instance = scene.player.m_21124_(effect);
        // An amplifier of 0 counts as level 1.
        return instance == null ? 0 : instance.m_19564_() + 1;
    }

    private int stacks() { return level(ModEffects.PAIN_CYCLE_EFFECT.get()); }
    private int wounds() { return level(ModEffects.DEEP_WOUNDS_EFFECT.get()); }
    private float health() { return scene.player.m_21223_(); }

    private boolean hudShows(String texture) {
        GuiGraphics g = new GuiGraphics();
        scene.client.f_91065_.m_280421_(g, 0);
        // Compares the full texture path of every recorded blit, so the name must include its
        // folder and extension.
        return g.blits.stream().anyMatch(b -> b.texture().m_135815_().equals("textures/mob_effect/" + texture));
    }

    private static void common(String key, Object value) {
        TestGame.set(TestGame.COMMON, "Enchantments.PainCycle." + key, value);
    }

    private long sounds(Object sound) {
        // Compares sound objects by identity, not by name.
        return scene.level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    @Test
    void eachHitCostsHealthAndBuildsAStack() {
        swing(1);
        // Under the default config, the first hit costs the player 2 health: 20 → 18.
        assertEquals(18, health(), 1e-4);
        assertEquals(1, stacks());
        // Exactly one of the three sound variants plays per hit.
        assertEquals(1, sounds(ModSounds.ENCHANTMENT_PAIN_CYCLE_1.get()) + sounds(ModSounds.ENCHANTMENT_PAIN_CYCLE_2.get())
                + sounds(ModSounds.ENCHANTMENT_PAIN_CYCLE_3.get()));
        assertFalse(scene.client.f_91061_.particles.isEmpty());

        common("costMode", "FLAT");
        common("costValue", 3.0);
        Animal swept = scene.spawn(EntityType.COW, 1.5, 1, 2.0);
        swing(1);
        // The second cow at x 1.5 is hit by the sweep and loses health, but gives no stack.
        assertTrue(swept.m_21223_() < 10, "swept, and no stack for it");
        // A flat cost of 3 takes health from 18 to 15, and the stack count rises by only one.
        assertEquals(15, health(), 1e-4);
        assertEquals(2, stacks());
        assertTrue(hudShows("pain_cycle_2.png") && !hudShows("pain_cycle_1.png"));
    }

    @Test
    void survivalRuleRefusesTheStackAndKillLetsTheCostKill() {
        common("survivalMode", "FLAT");
        common("survivalValue", 17.0);
        swing(2);
        // The second swing would leave 18 - 2 = 16, below the flat floor of 17, so it is refused.
        assertEquals(18, health(), 1e-4, "16 < 17: no cost");
        assertEquals(1, stacks(), "nor stack");

        common("survivalMode", "PERCENT");
        common("survivalValue", 0.75);
        swing(1);
        // The floor is now 0.75 × 20 = 15. The cost is paid while health stays at or above it and
        // refused when it would drop below.
        assertEquals(16, health(), 1e-4, "16 >= 15");
        swing(1);
        assertEquals(16, health(), 1e-4, "14 < 15");
        assertEquals(2, stacks());

        common("survivalMode", "KILL");
        // In KILL mode a cost larger than the remaining 1 health is allowed to kill.
        scene.player.m_21153_(1);
        swing(1);
        assertFalse(scene.player.m_6084_());
    }

    @Test
    void fifthHitNukesAndEachNukeAddsDeepWounds() {
        // A zero cost keeps the player's health from blocking any of the hits.
        common("costValue", 0.0);
        float normal = swing(4);
        assertEquals(4, stacks());
        float nuke = swing(1);
        // The nuke deals 1.333 × 3 times a normal hit's loss, so a normal 4 becomes about 16.
        assertEquals(normal * 1.333F * 3, nuke, 1e-3);
        assertEquals(0, stacks());
        assertEquals(1, wounds());
        // A nonzero roll shows the nuke shook the camera.
        assertNotEquals(0, scene.client.computeCameraAngles(0).getRoll(), 1e-4);

        TestGame.set(TestGame.CLIENT, "PainCycle.painCycleScreenShakeIntensity", 0);
        swing(5);
        assertEquals(0, scene.client.computeCameraAngles(0).getRoll(), 1e-4);
        assertEquals(2, wounds());
        // Each nuke restarts the 300-tick timer, and `swing` has already ticked 11 since the hit.
        assertEquals(300 - 11, scene.player.m_21124_(ModEffects.DEEP_WOUNDS_EFFECT.get()).m_19557_(), "timer restarted");
        assertTrue(hudShows("deep_wounds_2.png"));
    }

    @Test
    void deepWoundsCutsHealingUntilItExpiresWithItsVisuals() {
        common("costValue", 0.0);
        common("deepWoundsDurationTicks", 80);
        TestGame.set(TestGame.CLIENT, "PainCycle.deepWoundsParticleCount", 9);
        swing(10);
        scene.player.m_21153_(10);
        scene.player.m_5634_(5);
        // Two levels cut a 5-point heal by 40%, to 3, so the result is 13; that is 20% per level.
        assertEquals(13, health(), 1e-4, "2 stacks cut 40%");
        common("deepWoundsHealReduction", 0.6);
        scene.player.m_5634_(5);
        // At 0.6 per level, two levels reach 1.2. The cut stops at the whole heal, so 5 heals
        // nothing.
        assertEquals(13, health(), 1e-4, "all of it at most");

        scene.client.f_91061_.particles.clear();
        assertEquals(0, sounds(ModSounds.DEEP_WOUNDS_EXPIRE.get()));
        // The last swing already ticked 11 of the 80, so this ends the effect exactly.
        scene.tick(80 - 11);
        assertNull(scene.player.m_21124_(ModEffects.DEEP_WOUNDS_EFFECT.get()));
        assertEquals(1, sounds(ModSounds.DEEP_WOUNDS_EXPIRE.get()));
        // The expiry emits exactly the configured 9 particles.
        assertEquals(9, scene.client.f_91061_.particles.size());
        scene.player.m_5634_(5);
        // With the effect gone, the full heal of 5 applies: 13 → 18.
        assertEquals(18, health(), 1e-4);
    }
}
