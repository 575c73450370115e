/*
 * Checks the Precision and Pulling crossbow enchantments by charging and firing a crossbow in a
 * TestGame.Scene and following the arrows and the struck cow. hold() builds the crossbow and
 * stocks arrows. shoot() charges, releases and fires, returning only arrows that appeared with the
 * firing use. shootAndHit() ticks until a distant sturdy cow loses health, and the pull is then
 * measured tick by tick. Config keys are set through TestGame.set. reset() restores them and ticks
 * long enough for a running pull to end.
 */
package com.telrivio.absolute_enchantments;

import static org.junit.jupiter.api.Assertions.*;

import com.telrivio.absolute_enchantments.particles.PullingParticle;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A player facing +z charges a crossbow, shoots it and watches the arrows and what they hit. */
class CrossbowEnchantmentsTest {
    private final TestGame.Scene scene = new TestGame.Scene();

    @AfterEach
    void reset() {
        TestGame.resetConfigs();
        scene.tick(70); // a running pull ends
    }

    /** A crossbow with these (enchantment, level) pairs in hand, arrows in the inventory. */
    private void hold(Object... enchantments) {
        ItemStack crossbow = new ItemStack(Items.f_42717_);
        // Arguments must come in enchantment, level pairs, read two at a time.
        for (int i = 0; i < enchantments.length; i += 2) crossbow.m_41663_((Enchantment) enchantments[i], (Integer) enchantments[i + 1]);
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, crossbow);
        // A full stack of arrows, so several shots in one test don't run dry.
        scene.player.getInventory().add(new ItemStack(Items.f_42412_, 64));
        scene.tick(1);
    }

    /** Use, hold, let go, use again: returns the arrows shot. */
    private List<AbstractArrow> shoot() {
        scene.player.useItem(InteractionHand.MAIN_HAND);
        // Holding for 26 ticks is past the 25-tick load of a vanilla crossbow without Quick
        // Charge.
        scene.tick(26);
        scene.player.releaseUsingItem();
        // The snapshot is taken before the firing use, so the filter below keeps only the arrows
        // it created.
        List<Object> before = List.copyOf(scene.level.entities());
        scene.player.useItem(InteractionHand.MAIN_HAND);
        return scene.level.entities().stream().filter(e -> e instanceof AbstractArrow && !before.contains(e)).map(e -> (AbstractArrow) e).toList();
    }

    private static double degreesOffLook(AbstractArrow a) {
        // The normalised velocity's f_82481_ component is clamped to 1, so rounding just above 1
        // can't make acos return NaN.
        return Math.toDegrees(Math.acos(Math.min(1, a.m_20184_().m_82541_().f_82481_)));
    }

    @Test
    void precisionSpeedsTheShotAndDrawsItTowardTheLook() {
        hold(Enchantments.f_44959_, 1);
        List<AbstractArrow> arrows = shoot();
        // A baseline without Precision: the average speed and the widest angle off the look.
        double speed = arrows.stream().mapToDouble(a -> a.m_20184_().m_82553_()).average().orElseThrow();
        double spread = arrows.stream().mapToDouble(CrossbowEnchantmentsTest::degreesOffLook).max().orElseThrow();

        hold(Enchantments.f_44959_, 1, ModEnchantments.PRECISION.get(), 3);
        arrows = shoot();
        assertEquals(3, arrows.size());
        for (AbstractArrow a : arrows) {
            // At level 3, 1 + 3 × 0.15 gives 1.45 times the baseline speed.
            assertEquals(speed * 1.45, a.m_20184_().m_82553_(), 0.1, "+15% a level");
            // Moving 75% of the way leaves about 25% of the spread. The 0.35 bound allows some
            // slack.
            assertTrue(degreesOffLook(a) < spread * 0.35, "75% of the way");
        }
        // A factor of 1.0 turns each arrow fully onto the look.
        TestGame.set(TestGame.COMMON, "Enchantments.Precision.tightenFactor", 1.0);
        for (AbstractArrow a : shoot()) assertEquals(0, degreesOffLook(a), 1e-3, "all the way and no further");
    }

    /** A sturdy cow (it hits no one back) 20 blocks ahead. */
    private Animal cow() {
        Animal cow = scene.spawn(EntityType.COW, 0.5, 1, 20.5);
        // Max health is raised before health is set, so the 1000 is accepted and neither the arrow
        // nor the pull can kill the cow.
        cow.m_21051_(Attributes.f_22276_).setBaseValue(1000);
        cow.m_21153_(1000);
        return cow;
    }

    /** Shoots and ticks until the cow is hit; the pull starts with the next tick. */
    private void shootAndHit(Animal cow) {
        float health = cow.m_21223_();
        shoot();
        // Gives up after 20 ticks, and the assertion then reports the miss.
        for (int i = 0; i < 20 && cow.m_21223_() == health; i++) scene.tick(1);
        assertTrue(cow.m_21223_() < health, "hit");
    }

    private long pullingParticles() {
        return scene.client.f_91061_.particles.stream().filter(p -> p instanceof PullingParticle).count();
    }

    @Test
    void pullingHopsAndPullsTheTargetUntilTheStopRadius() {
        TestGame.set(TestGame.COMMON, "Enchantments.Pulling.baseStrength", 1.0);
        TestGame.set(TestGame.COMMON, "Enchantments.Pulling.stopRadius", 9.0);
        TestGame.set(TestGame.CLIENT, "Pulling.particleDensity", 12);
        hold(ModEnchantments.PULLING.get(), 2);
        Animal cow = cow();
        shootAndHit(cow);
        // A density of 12 gives exactly 12 particles.
        assertEquals(12, pullingParticles(), "the shooter's client shows the cloud");

        double z = cow.m_20189_(), y = cow.m_20186_();
        scene.tick(1);
        // A base of 1.0 times level 2 moves the cow 2 blocks toward the player in one tick.
        assertEquals(-2.0, cow.m_20189_() - z, 1e-6, "baseStrength x level a tick");
        assertTrue(cow.m_20186_() > y, "hopped up");
        // Stops once the cow is within 9.5, i.e. the 9-block radius around the player's row.
        for (int i = 0; i < 20 && cow.m_20189_() > 9.5; i++) scene.tick(1);
        double stop = cow.m_20189_();
        // The last 2-block step can overshoot the radius, so the stop lies between 7 and 9.5.
        assertTrue(stop <= 9.5 && stop > 7.0, "within the radius: " + stop);
        scene.tick(10);
        // Once inside the radius the cow stays still for the next 10 ticks.
        assertEquals(stop, cow.m_20189_(), 1e-6, "hard stop");
    }

    @Test
    void pullingGivesUpWhenStuck() {
        TestGame.set(TestGame.COMMON, "Enchantments.Pulling.maxAirTicks", 10);
        hold(ModEnchantments.PULLING.get(), 1);
        Animal cow = cow();
        shootAndHit(cow);
        int wall = (int) Math.floor(cow.m_20189_()) - 1;
        // Three blocks of stone, one block toward the player, block the cow's path.
        for (int h = 1; h < 4; h++) scene.level.m_46597_(new BlockPos(0, h, wall), Blocks.f_50069_.m_49966_());
        // The pull is blocked for 12 ticks, past maxAirTicks of 10.
        scene.tick(12);
        // Clearing the wall shows whether the pull has let go: a live pull would move the cow
        // again.
        for (int h = 1; h < 4; h++) scene.level.m_46597_(new BlockPos(0, h, wall), Blocks.f_50016_.m_49966_());
        double z = cow.m_20189_();
        scene.tick(5);
        assertEquals(z, cow.m_20189_(), 0.05, "the pull has let go");
    }

    /** As a /particle command gives it: the target id is no entity this client knows, the player's is. */
    @Test
    void pullingParticleWithAnUnknownTargetEndsWithoutACrash() {
        scene.clientLevel.m_6485_(ModParticles.PULLING_PARTICLE.get(), true, -1, scene.player.m_19879_(), 20, 0, 0, 0);
        scene.tick(1);
        // The particle removes itself within the tick, so none is left.
        assertEquals(0, pullingParticles());
    }

    @Test
    void aPulledTargetCannotBePulledAgainWithinTheCooldown() {
        TestGame.set(TestGame.CLIENT, "Pulling.enablePullingParticles", false);
        hold(ModEnchantments.PULLING.get(), 1);
        Animal cow = cow();
        shootAndHit(cow);
        // With the client option off, the hit shows no cloud.
        assertEquals(0, pullingParticles(), "client option off");
        scene.tick(15);
        // The pull still works, so the cow ends up within 7 of the player's row.
        assertTrue(cow.m_20189_() < 7, "pulled");

        // The cow is moved back to its start, 20 blocks out.
        cow.m_6034_(0.5, 1, 20.5);
        scene.tick(1);
        shootAndHit(cow);
        scene.tick(15);
        // The second hit lands within the cooldown, so the cow stays beyond 20 instead of being
        // pulled.
        assertTrue(cow.m_20189_() > 20, "within cooldownMs: not pulled");
    }
}
