/*
 * Tests Lock In, where a trident charged while aiming at a target locks onto it. That target glows
 * while the draw lasts. The thrown trident homes on it, seen as glowing with gravity off, until it
 * hits something, loses the target or runs out of time. `hold` equips the trident and
 * `throwAtZombie` does a full 12-tick charge and release. With Riptide, the throw spins the player
 * instead and steers them toward the target.
 */
package com.telrivio.absolute_enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** A player charges a Lock In trident at a zombie 12 blocks ahead (+z) and lets go. */
class LockInTest {
    private final TestGame.Scene scene = new TestGame.Scene();
    /**
     * Field initializers run in order, so the zombie spawns into this test's own scene.
     */
    private final Monster zombie = scene.spawn(EntityType.ZOMBIE, 0.5, 1, 12.5);

    private void hold(boolean riptide) {
        ItemStack trident = new ItemStack(Items.f_42713_);
        trident.m_41663_(ModEnchantments.LOCK_IN.get(), 1);
        // Riptide is added at level 3 only when asked; `throwAtZombie` then launches the player
        // rather than a trident entity.
        if (riptide) trident.m_41663_(Enchantments.f_44957_, 3);
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, trident);
        // One tick so both sides see the new held item.
        scene.tick(1);
    }

    /** Charges for 12 ticks looking straight at the zombie and releases; returns the trident thrown, if any. */
    private ThrownTrident throwAtZombie() {
        scene.player.useItem(InteractionHand.MAIN_HAND);
        scene.tick(12);
        scene.player.releaseUsingItem();
        // `reduce((a, b) -> b)` keeps the last trident in the stream, so an earlier throw in the
        // same test is passed over. It returns null when nothing was thrown.
        return (ThrownTrident) scene.level.entities().stream().filter(e -> e instanceof ThrownTrident).reduce((a, b) -> b).orElse(null);
    }

    private static boolean homing(Entity trident) {
        // Both conditions must hold. A trident that glows but has gravity, or the reverse, does
        // not count as homing.
        return trident.isCurrentlyGlowing() && trident.isNoGravity();
    }

    @Test
    void chargedTridentMakesTheAimedTargetGlowUntilLookingAwayOrReleasing() {
        hold(false);
        scene.player.useItem(InteractionHand.MAIN_HAND);
        // Two ticks of drawing are enough to lock on.
        scene.tick(2);
        assertTrue(zombie.isCurrentlyGlowing());
        // Turning to yaw 90 takes the zombie out of sight; the lock drops on the next tick and
        // comes back when the player faces +z again.
        scene.player.m_146922_(90);
        scene.tick(1);
        assertFalse(zombie.isCurrentlyGlowing());
        scene.player.m_146922_(0);
        scene.tick(1);
        assertTrue(zombie.isCurrentlyGlowing());
        scene.player.releaseUsingItem();
        scene.tick(1);
        assertFalse(zombie.isCurrentlyGlowing());
    }

    @Test
    void glowEndsWhenTheTridentIsPutAwayMidDrawOrThePlayerLeaves() {
        hold(false);
        scene.player.useItem(InteractionHand.MAIN_HAND);
        scene.tick(2);
        // Swapping in a different item ends the use without a release, and that alone clears the
        // glow.
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42388_));
        scene.tick(1);
        assertFalse(zombie.isCurrentlyGlowing(), "the use stopped without a release");
        hold(false);
        scene.player.useItem(InteractionHand.MAIN_HAND);
        scene.tick(2);
        assertTrue(zombie.isCurrentlyGlowing());
        // No tick follows the removal, so the glow is cleared as the player leaves the level.
        scene.level.removeEntity(scene.player);
        assertFalse(zombie.isCurrentlyGlowing(), "the player logged out");
    }

    @Test
    void tridentThrownOffLineHomesOntoTheTargetAndHitsIt() {
        hold(false);
        ThrownTrident trident = throwAtZombie();
        // Moves the zombie 4 blocks sideways after the throw, so only homing can reach it.
        zombie.m_6034_(4.5, 1, 12.5);
        for (int i = 0; i < 20 && zombie.m_21223_() == 20; i++) scene.tick(1);
        // The zombie drops from 20 to 12, an 8-point hit.
        assertEquals(12, zombie.m_21223_(), 0.01);
        assertFalse(homing(trident));
    }

    @Test
    void homingStopsOnABlockHitOrWhenTheTargetIsGone() {
        hold(false);
        ThrownTrident first = throwAtZombie();
        scene.tick(1);
        assertTrue(homing(first));
        // A three-block-high wall at z 6 stands between the player and the zombie.
        for (int y = 1; y <= 3; y++) scene.level.m_46597_(new BlockPos(0, y, 6), Blocks.f_50069_.m_49966_());
        scene.tick(3);
        assertTrue(first.inGround);
        assertFalse(homing(first));
        // Clears the wall again so the second throw has a free path.
        for (int y = 1; y <= 3; y++) scene.level.m_46597_(new BlockPos(0, y, 6), Blocks.f_50016_.m_49966_());
        hold(false);
        ThrownTrident second = throwAtZombie();
        scene.tick(1);
        assertTrue(homing(second));
        // A discarded target stops homing on the next tick.
        zombie.discard();
        scene.tick(1);
        assertFalse(homing(second));
    }

    /** The zombie keeps 30 blocks ahead of the trident, out of reach. */
    @Test
    void homingStopsAfter200Ticks() {
        hold(false);
        ThrownTrident trident = throwAtZombie();
        while (trident.f_19797_ < 200) {
            scene.tick(1);
            // Moved after each tick, so the zombie stays 30 blocks ahead of the trident and is
            // never reached.
            zombie.m_6034_(trident.m_20185_(), trident.m_20186_() - 0.7, trident.m_20189_() + 30);
        }
        // Still homing at 200 and stopped one tick later, so the limit is exact.
        assertTrue(homing(trident));
        scene.tick(1);
        assertFalse(homing(trident));
    }

    @Test
    void riptideSteersThePlayerTowardTheTargetWhileTheSpinLasts() {
        // Places a block in the player's own position at (0, 1, 0) before the Riptide throw.
        scene.level.m_46597_(new BlockPos(0, 1, 0), Blocks.f_49990_.m_49966_());
        hold(true);
        throwAtZombie();
        assertTrue(scene.player.m_21209_());
        // Moves the target 6 blocks along +x, off the straight line of the spin.
        zombie.m_6034_(6.5, 1, 12.5);
        scene.tick(3);
        // More than 0.2 blocks per tick along x after 3 ticks shows the spin was turned toward the
        // target.
        assertTrue(scene.player.m_20184_().f_82479_ > 0.2, "steered sideways: " + scene.player.m_20184_());
        assertTrue(scene.player.isCurrentlyGlowing());
        scene.tick(20);
        // The player's glow lasts only while the spin steers; 20 ticks later it is gone.
        assertFalse(scene.player.isCurrentlyGlowing());
        assertTrue(zombie.m_21223_() < 20, "the spin hits the target it reaches");
    }

    @Test
    void targetBehindASolidBlockIsNotLocked() {
        // The same wall as before; a target with no clear line of sight is never locked.
        for (int y = 1; y <= 3; y++) scene.level.m_46597_(new BlockPos(0, y, 6), Blocks.f_50069_.m_49966_());
        hold(false);
        scene.player.useItem(InteractionHand.MAIN_HAND);
        scene.tick(12);
        assertFalse(zombie.isCurrentlyGlowing());
        scene.player.releaseUsingItem();
        scene.tick(1);
        // No entity in the level is both glowing and gravity-free after the release.
        assertFalse(scene.level.entities().stream().anyMatch(LockInTest::homing));
    }
}
