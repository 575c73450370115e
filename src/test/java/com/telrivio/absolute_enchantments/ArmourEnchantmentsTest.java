/*
 * Drives armour enchantments through TestGame scenes and checks their effects. Health Boost
 * changes max health, Air Control pushes the client player, and Snowball stuns a nearby hostile.
 * Take Back tags the mob behind a totem save and returns a totem when that mob dies in time. Each
 * test first sets common-config values through common, and resetConfigs after each test restores
 * them. The helpers build repeatable setups so one case can be compared with its opposite.
 */
package com.telrivio.absolute_enchantments;

import static org.junit.jupiter.api.Assertions.*;

import com.telrivio.absolute_enchantments.client.ClientTakeBackCooldown;
import com.telrivio.absolute_enchantments.particles.TakeBackParticle;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ArmourEnchantmentsTest {
    @AfterEach
    void reset() { TestGame.resetConfigs(); }

    /**
     * Applies the enchantment at the given level to a fresh stack of the item.
     */
    private static ItemStack piece(Item item, Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        stack.m_41663_(enchantment, level);
        return stack;
    }

    private static void common(String key, Object value) {
        // start runs before each set, so common works even as the first call of a test.
        TestGame.start();
        TestGame.set(TestGame.COMMON, "Enchantments." + key, value);
    }

    @Test
    void healthBoostPiecesAddPerLevelHealthForTheSummedLevelsUntilTakenOff() {
        // 3 per level over levels 2 and 1 adds 9 to a base of 20 for 29; without the level-2
        // helmet it is 23, and with nothing on, 20.
        common("Health_Boost.healthPerLevel", 3);
        TestGame.Scene s = new TestGame.Scene();
        s.player.setItemSlot(EquipmentSlot.HEAD, piece(Items.f_42468_, ModEnchantments.HEALTH_BOOST.get(), 2));
        s.player.setItemSlot(EquipmentSlot.FEET, piece(Items.f_42471_, ModEnchantments.HEALTH_BOOST.get(), 1));
        // A tick between slot changes lets the bonus update before each read.
        s.tick(1);
        assertEquals(29.0F, s.player.m_21233_());
        s.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.f_41583_);
        s.tick(1);
        assertEquals(23.0F, s.player.m_21233_());
        s.player.setItemSlot(EquipmentSlot.FEET, ItemStack.f_41583_);
        s.tick(1);
        assertEquals(20.0F, s.player.m_21233_());
    }

    /** The client's own velocity after one tick with the Air Control leggings on, less the same tick without them. */
    private static Vec3 airPush(TestGame.Scene s, float strafe, float forward) {
        // Both measured ticks use the same input, so the difference is the leggings' push alone.
        s.localPlayer.f_108618_.f_108566_ = strafe;
        s.localPlayer.f_108618_.f_108567_ = forward;
        // Takes the leggings off first, so a piece left from an earlier call cannot skew the
        // baseline.
        s.player.setItemSlot(EquipmentSlot.LEGS, ItemStack.f_41583_);
        s.tick(1);
        Vec3 plain = s.localPlayer.m_20184_();
        s.player.setItemSlot(EquipmentSlot.LEGS, piece(Items.f_42470_, ModEnchantments.AIR_CONTROL.get(), 1));
        s.tick(1);
        return s.localPlayer.m_20184_().m_82546_(plain);
    }

    private static TestGame.Scene airborne() {
        TestGame.Scene s = new TestGame.Scene();
        s.player.m_146922_(90); // facing -x: strafing left is +z
        // High enough that both measured ticks stay airborne.
        s.player.m_6034_(0.5, 40, 0.5);
        return s;
    }

    private static void assertVec(double x, double z, Vec3 v) {
        // Only x and z are compared; y is ignored.
        assertEquals(x, v.f_82479_, 1e-6);
        assertEquals(z, v.f_82481_, 1e-6);
    }

    @Test
    void airControlPushesTheAirborneClientPlayerByTheConfiguredStrafeForce() {
        common("Air_Control.strafeForce", 0.1);
        TestGame.Scene s = airborne();
        // Strafing left at force 0.1 adds 0.1 along +z, times 0.98 in the expectation.
        assertVec(0, 0.1 * 0.98, airPush(s, 1, 0));
        s.tick(1);
        assertTrue(s.player.m_20189_() > 0.55, "the push moves the player");
        // Backward input gets a tenth of the force, 0.01, along +x, because facing -x makes
        // backward +x.
        assertVec(0.1 / 10 * 0.98, 0, airPush(airborne(), 0, -1));
        TestGame.Scene sprinting = airborne();
        sprinting.localPlayer.setSprinting(true);
        // While sprinting the strafe force is halved: strafing right gives -0.05 along z.
        assertVec(0, -0.05 * 0.98, airPush(sprinting, -1, 0));
    }

    @Test
    void airControlDoesNothingOnTheGroundInWaterGlidingOrFlying() {
        // Four disqualifying states: standing at y 1, the column from y 2 to 59 filled with one
        // block, fall flying, and an abilities field set to true.
        List<Consumer<TestGame.Scene>> cases = List.of(
                s -> s.player.m_6034_(0.5, 1, 0.5),
                s -> { for (int y = 2; y < 60; y++) s.level.m_46597_(new BlockPos(0, y, 0), Blocks.f_49990_.m_49966_()); },
                s -> s.localPlayer.startFallFlying(),
                s -> s.localPlayer.m_150110_().f_35935_ = true);
        for (Consumer<TestGame.Scene> c : cases) {
            TestGame.Scene s = airborne();
            c.accept(s);
            // One tick after the setup, so the state is already in place for both ticks in
            // airPush.
            s.tick(1);
            assertVec(0, 0, airPush(s, 1, 1));
        }
    }

    /** Snowball with a 1-tick cooldown: whether the first tick with the armour on stunned the zombie. */
    private static boolean snowballStuns(TestGame.Scene s, Monster zombie, ItemStack armour) {
        // Cooldown 1 with no reduction per level lets the very first tick with the armour on fire.
        common("Snowball.baseCooldown", 1);
        common("Snowball.cooldownReductionPerLevel", 0);
        // The chestplate item goes in the chest slot and any other item in the legs, so the helper
        // can also try the enchantment on a piece where it should not fire.
        s.player.setItemSlot(armour.m_41720_() == Items.f_42469_ ? EquipmentSlot.CHEST : EquipmentSlot.LEGS, armour);
        s.tick(1);
        // A stunned zombie reads 0 for this attribute; the unstunned zombie further down reads
        // 0.23.
        return zombie.m_21133_(Attributes.f_22279_) == 0;
    }

    @Test
    void snowballStunsTheNearestHostileForTheStunDurationWithSnowAndSnowflakes() {
        TestGame.Scene s = new TestGame.Scene();
        Monster zombie = s.spawn(EntityType.ZOMBIE, 4.5, 1, 0.5);
        assertTrue(snowballStuns(s, zombie, piece(Items.f_42469_, ModEnchantments.SNOWBALL.get(), 1)));
        // The stun must also spawn a particle of the expected vanilla type on the client and play
        // one of five sounds.
        assertTrue(s.client.f_91061_.particles.stream().anyMatch(p -> p instanceof ParticleEngine.VanillaParticle v && v.options == ParticleTypes.f_175821_));
        assertTrue(s.level.sounds.stream().anyMatch(x -> x.sound() == SoundEvents.f_12474_ || x.sound() == SoundEvents.f_12475_
                || x.sound() == SoundEvents.f_12481_ || x.sound() == SoundEvents.f_12482_ || x.sound() == SoundEvents.f_12483_));
        // With the chestplate off no new stun can start, so what follows times only the first.
        s.player.setItemSlot(EquipmentSlot.CHEST, ItemStack.f_41583_);
        s.tick(38); // the 40-tick stun holds it: no target, no step, no turn
        assertNull(zombie.m_5448_());
        assertEquals(4.5, zombie.m_20185_(), 1e-9);
        assertEquals(0, zombie.m_146908_());
        // After four more ticks the stun is over: the zombie has the player as its target, has
        // stepped below 4.4 from 4.5, and has turned to about 90.
        s.tick(4);
        assertSame(s.player, zombie.m_5448_());
        assertTrue(zombie.m_20185_() < 4.4);
        assertEquals(90, zombie.m_146908_(), 1);
    }

    @Test
    void snowballSkipsOtherArmourStrongMobsAndBlacklistedTypesAndPicksTheNearest() {
        Enchantment snowball = ModEnchantments.SNOWBALL.get();
        // A 1-tick stun, so each stun ends quickly.
        common("Snowball.stunDurationTicks", 1);
        TestGame.Scene s = new TestGame.Scene();
        // The enchantment is on leggings here, and no stun follows.
        assertFalse(snowballStuns(s, s.spawn(EntityType.ZOMBIE, 4.5, 1, 0.5), piece(Items.f_42470_, snowball, 1)));
        // A health cap of 19 leaves the zombie out.
        common("Snowball.maxTargetHealth", 19.0);
        s = new TestGame.Scene();
        assertFalse(snowballStuns(s, s.spawn(EntityType.ZOMBIE, 4.5, 1, 0.5), piece(Items.f_42469_, snowball, 1)));
        TestGame.resetConfigs();
        // Blacklisting the zombie type by id also leaves it out.
        common("Snowball.snowballEntityBlacklist", List.of("minecraft:zombie"));
        s = new TestGame.Scene();
        assertFalse(snowballStuns(s, s.spawn(EntityType.ZOMBIE, 4.5, 1, 0.5), piece(Items.f_42469_, snowball, 1)));
        TestGame.resetConfigs();
        common("Snowball.stunDurationTicks", 1);
        s = new TestGame.Scene();
        // Of two zombies, at -4.5 and 3.5, only the nearer is stunned and the far one keeps 0.23.
        Monster far = s.spawn(EntityType.ZOMBIE, -4.5, 1, 0.5);
        assertTrue(snowballStuns(s, s.spawn(EntityType.ZOMBIE, 3.5, 1, 0.5), piece(Items.f_42469_, snowball, 1)));
        assertEquals(0.23, far.m_21133_(Attributes.f_22279_), 1e-9);
        s.player.setItemSlot(EquipmentSlot.CHEST, ItemStack.f_41583_);
        s.tick(1); // the stun ends
    }

    /** A player at 1 health with a totem and Take Back on; a wounded zombie beside them lands the lethal hit. */
    private static Monster takeBackSave(TestGame.Scene s) {
        // Take Back chestplate, totem in the off hand, player at 1 health; the zombie is also at 1
        // health, so one player hit kills it later.
        s.player.setItemSlot(EquipmentSlot.CHEST, piece(Items.f_42469_, ModEnchantments.TAKE_BACK.get(), 1));
        s.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42747_));
        s.player.m_21153_(1);
        Monster zombie = s.spawn(EntityType.ZOMBIE, 0.5, 1, 1.5);
        zombie.m_21153_(1);
        s.tick(1);
        return zombie;
    }

    private static List<ItemEntity> totems(TestGame.Scene s) {
        return s.level.entities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().m_150930_(Items.f_42747_))
                .map(e -> (ItemEntity) e).toList();
    }

    @Test
    void takeBackTagsTheMobThatForcedTheTotemAndAKillInTimeBringsATotemBack() {
        TestGame.Scene s = new TestGame.Scene();
        Monster zombie = takeBackSave(s);
        assertEquals(1.0F, s.player.m_21223_());
        // The save happened: health stays 1, the off hand is empty and the stat counts one use.
        assertTrue(s.player.m_21206_().m_41619_());
        assertEquals(1, s.player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(Items.f_42747_)));
        assertTrue(zombie.m_21023_(MobEffects.f_19619_));
        assertEquals(s.player.m_20148_(), zombie.getPersistentData().m_128342_("TakeBackTarget"));
        // The cooldown synced to the client ends 24000 ticks after the current game time.
        assertEquals(s.level.m_46467_() + 24000, ClientTakeBackCooldown.expiry);
        Particle marker = s.client.f_91061_.particles.stream().filter(p -> p instanceof TakeBackParticle).findFirst().orElseThrow();
        // The marker particle sits half a block above the top of the zombie.
        assertEquals(0, marker.getPos().m_82554_(zombie.m_20182_().m_82520_(0, zombie.m_20206_() + 0.5, 0)), 1e-9);

        s.tick(6); // the knock-back settles
        // Moved away before the kill, so the dropped totem's approach can be measured.
        s.player.m_6034_(0.5, 1, -3.5); // steps back, then strikes
        s.player.attack(zombie);
        ItemEntity totem = totems(s).get(0);
        double distance = totem.m_20270_(s.player);
        s.tick(1);
        // The totem moves more than half a block closer in one tick; within 20 more ticks it has
        // left the level and is in the inventory.
        assertTrue(totem.m_20270_(s.player) < distance - 0.5);
        s.tick(20);
        assertTrue(totems(s).isEmpty());
        assertTrue(s.player.getInventory().items.stream().anyMatch(i -> i.m_150930_(Items.f_42747_)));

        // No totem: another mod cancels the death and leaves the player at 1 health.
        boolean[] live = {true};
        // The flag, cleared in finally, stops this listener from cancelling deaths in later tests.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDeathEvent.class,
            e -> { if (live[0] && e.getEntity() instanceof Player p) { e.setCanceled(true); p.m_21153_(1); } });
        try {
            TestGame.Scene saved = new TestGame.Scene();
            saved.player.setItemSlot(EquipmentSlot.CHEST, piece(Items.f_42469_, ModEnchantments.TAKE_BACK.get(), 1));
            saved.player.m_21153_(1);
            Monster attacker = saved.spawn(EntityType.ZOMBIE, 0.5, 1, 1.5);
            saved.tick(2);
            // Even without a totem, a cancelled death tags the attacker.
            assertEquals(saved.player.m_20148_(), attacker.getPersistentData().m_128342_("TakeBackTarget"));
        } finally {
            live[0] = false;
        }
    }

    @Test
    void takeBackKillAfterTheRevengeWindowDropsNoTotem() {
        // A 20-tick window, and the kill comes 21 ticks later.
        common("Take_Back.revengeWindowTicks", 20);
        TestGame.Scene s = new TestGame.Scene();
        Monster zombie = takeBackSave(s);
        // These ability flags keep the zombie from killing the player while the window runs out.
        s.player.m_150110_().f_35937_ = s.player.m_150110_().invulnerable = true; // creative
        s.tick(21);
        s.player.attack(zombie);
        // Outside the window, killing the tagged zombie drops no totem.
        assertTrue(totems(s).isEmpty());
    }
}
