/*
 * Drives a TestGame.Scene through melee hits, bow shots, kills and ticks to check each combat
 * enchantment's damage, freeze, explosion and pull, and what the attacker's client then shows.
 * Helpers write keys into the common or client config, put an enchanted item in the main hand,
 * spawn zombies or cows, and measure health lost, particles centred on an entity, sounds played
 * and camera turn. reset() restores the configs after each test. The tick(20) before and after
 * each test lets a camera shake finish before another test measures the camera.
 */
package com.telrivio.absolute_enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrivio.absolute_enchantments.particles.ExplodingParticle;
import com.telrivio.absolute_enchantments.particles.GravityParticle;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Hits, arrows, deaths and ticks of the combat enchantments, from the server to the attacker's client. */
class CombatEnchantmentsTest {
    /**
     * Under JUnit's default per-method lifecycle, each test method gets its own Scene.
     */
    private final TestGame.Scene scene = new TestGame.Scene();

    /** Camera shakes left running (by any test) run out first, and ours before we leave. */
    @BeforeEach
    void settle() { scene.tick(20); }

    @AfterEach
    void reset() {
        TestGame.resetConfigs();
        // Twenty ticks is the length of the shake checked at the end of this class, where the
        // camera is back at zero 20 ticks after the hit.
        scene.tick(20);
    }

    /**
     * The path is prefixed, so "First_Blood.damageMultiplier" becomes
     * "Enchantments.First_Blood.damageMultiplier" in the common config.
     */
    private static void common(String path, Object value) { TestGame.set(TestGame.COMMON, "Enchantments." + path, value); }

    /**
     * Client paths are used as given, section name included, e.g. "Visuals and
     * Accessibility.screenShakeIntensity".
     */
    private static void client(String path, Object value) { TestGame.set(TestGame.CLIENT, path, value); }

    private void hold(Item item, Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        // The enchantment goes onto a fresh stack, which replaces whatever was in the main hand.
        stack.m_41663_(enchantment, level);
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // One tick after equipping, before any hit or shot.
        scene.tick(1);
    }

    private Monster zombie(double x, double y, double z) { return scene.spawn(EntityType.ZOMBIE, x, y, z); }

    private LivingEntity cow(double x, double y, double z) { return scene.spawn(EntityType.COW, x, y, z); }

    /** Health lost to one melee hit (6 with the iron sword). */
    private float hit(LivingEntity target) {
        // The health difference includes every multiplier, so the tests compare it against the
        // plain 6 of an unenchanted hit.
        float before = target.m_21223_();
        scene.player.attack(target);
        return before - target.m_21223_();
    }

    /** Creative: free arrows, and monsters leave the player alone. */
    private void creative() { scene.player.m_150110_().f_35937_ = scene.player.m_150110_().invulnerable = true; }

    /**
     * Health the target (4 blocks ahead) loses to an arrow of the held bow, drawn for 10 ticks (no critical arrow);
     * afterRelease runs once the arrow has joined the level.
     */
    private float shot(Monster target, Runnable afterRelease) {
        float before = target.m_21223_();
        creative();
        scene.player.useItem(InteractionHand.MAIN_HAND);
        // Ten ticks of draw keeps the bow below full power, so damage comparisons aren't thrown
        // off by a critical arrow's extra damage.
        scene.tick(10);
        scene.player.releaseUsingItem();
        // This runs after release but before any tick. A test can change config or player state
        // here after the arrow has rolled its effect but before it lands, which shows the roll
        // happened when the arrow joined the level.
        afterRelease.run();
        // Five ticks are enough for the arrow to cover the 4 blocks.
        scene.tick(5);
        return before - target.m_21223_();
    }

    /** As above, at a new zombie that is then taken away. */
    private float shot(Runnable afterRelease) {
        Monster target = zombie(0.5, 1, 4.5);
        float lost = shot(target, afterRelease);
        // Discarded so that a second shot in the same test can't hit or count this zombie.
        target.discard();
        return lost;
    }

    private long particlesAt(LivingEntity e) {
        Vec3 middle = new Vec3(e.m_20185_(), e.m_20186_() + e.m_20206_() / 2, e.m_20189_());
        // Only particles placed at the target's middle count: x, y plus half its height, and z,
        // within 1.0E-6.
        return scene.client.f_91061_.particles.stream().filter(p -> p.getPos().m_82554_(middle) < 1.0E-6).count();
    }

    /**
     * Compares sound events by identity against everything the server level recorded.
     */
    private boolean played(SoundEvent sound) { return scene.level.sounds.stream().anyMatch(s -> s.sound() == sound); }

    /** How far the camera is turned from the player's view (yaw, pitch and roll). */
    private float turn(float partialTick) {
        ViewportEvent.ComputeCameraAngles e = scene.client.computeCameraAngles(partialTick);
        // The sum of the absolute yaw, pitch and roll is 0 only when no shake turns the camera at
        // that partial tick.
        return Math.abs(e.getYaw()) + Math.abs(e.getPitch()) + Math.abs(e.getRoll());
    }

    @Test
    void firstBloodMultipliesTheHitOnAFullHealthTargetOnly() {
        common("First_Blood.damageMultiplier", 3.0);
        hold(Items.f_42383_, ModEnchantments.FIRST_BLOOD.get(), 1);
        Monster fresh = zombie(0.5, 1, 2.5), hurt = zombie(2.5, 1, 0.5);
        // The second zombie starts below full health, so its hit stays at the plain 6.
        hurt.m_21153_(19);
        // A multiplier of 3 on the sword's 6 gives 18.
        assertEquals(18, hit(fresh), 1.0E-4);
        assertEquals(6, hit(hurt), 1.0E-4);
    }

    @Test
    void frostAspectFreezesByTheConfiguredTicksPerLevelAndNeverShortensAFreeze() {
        common("Frost_Aspect.freezeTicksPerLevel", 300);
        hold(Items.f_42383_, ModEnchantments.FROST_ASPECT.get(), 2);
        Monster warm = zombie(0.5, 1, 2.5), frozen = zombie(2.5, 1, 0.5);
        frozen.m_146917_(1000);
        hit(warm);
        hit(frozen);
        // 300 ticks per level times level 2 gives 600.
        assertEquals(600, warm.m_146888_());
        // The zombie already holds 1000 ticks, which is longer than the 600 the hit would give, so
        // its freeze is kept.
        assertEquals(1000, frozen.m_146888_());
    }

    @Test
    void luckyStrikeMultipliesTheHitPlaysItsSoundAndShowsCriticalParticlesAndShakeOnTheAttackersClient() {
        // A base chance of 1.0 makes the strike trigger on every hit.
        common("Lucky_Strike.baseChance", 1.0);
        hold(Items.f_42383_, ModEnchantments.LUCKY_STRIKE.get(), 2);
        Monster target = zombie(0.5, 1, 2.5);
        // At level 2 the hit deals 18, three times the plain 6.
        assertEquals(18, hit(target), 1.0E-4);
        // The sound must both be played in the level and be heard by the attacking player.
        assertTrue(played(ModSounds.LUCKY_STRIKE_TRIGGER.get()) && scene.player.heard.contains(ModSounds.LUCKY_STRIKE_TRIGGER.get()));
        assertEquals(15, particlesAt(target));
        assertTrue(turn(0) > 0);
    }

    @Test
    void luckyStrikeMeleeChanceGrowsWithTheLuckAttribute() {
        common("Lucky_Strike.baseChance", 0.0);
        common("Lucky_Strike.chancePerLuck", 1.0);
        hold(Items.f_42383_, ModEnchantments.LUCKY_STRIKE.get(), 1);
        // With no base chance and no luck, the hit stays at 6.
        assertEquals(6, hit(zombie(0.5, 1, 2.5)), 1.0E-4);
        // Setting that attribute's base to 1, with chancePerLuck 1.0, raises the chance to 1, so
        // the level-1 hit doubles to 12.
        scene.player.m_21051_(Attributes.f_22286_).setBaseValue(1);
        assertEquals(12, hit(zombie(2.5, 1, 0.5)), 1.0E-4);
    }

    @Test
    void luckyStrikeArrowsRollOnceWhenTheyJoinTheLevel() {
        hold(Items.f_42411_, ModEnchantments.LUCKY_STRIKE.get(), 1);
        common("Lucky_Strike.baseChance", 0.0);
        // The chance is 0 at release and 1 only after the arrow has joined the level, so this
        // arrow must land plain.
        float plain = shot(() -> common("Lucky_Strike.baseChance", 1.0));
        // Clears the 1.0 left by the first shot's callback before the second setup.
        TestGame.resetConfigs();
        common("Lucky_Strike.baseChance", 1.0);
        // The reverse case: the chance is 1 at release and 0 afterwards, so the arrow keeps the
        // doubled damage.
        float lucky = shot(() -> common("Lucky_Strike.baseChance", 0.0));
        assertTrue(plain > 0);
        assertEquals(2 * plain, lucky, 1.0E-4);
    }

    @Test
    void experienceResonatorMultipliesTheHitAndShowsItsParticlesAndShake() {
        common("Experience_Resonator.chancePer10Levels", 0.5);
        common("Experience_Resonator.maxChance", 1.0);
        client("Experience_Resonator.baseScreenShake", 0);
        client("Experience_Resonator.shakePerLevel", 0);
        // Twenty levels are two whole tens, and 2 × 0.5 reaches the 1.0 cap, so the strike is
        // certain.
        scene.player.f_36078_ = 20;
        hold(Items.f_42383_, ModEnchantments.EXPERIENCE_RESONATOR.get(), 2);
        Monster target = zombie(0.5, 1, 2.5);
        assertEquals(18, hit(target), 1.0E-4);
        assertEquals(15, particlesAt(target));
        // Particles still appear, but both shake settings are 0, so the camera does not turn.
        assertEquals(0, turn(0));
    }

    @Test
    void experienceResonatorChanceCountsWholeTensOfLevelsUpToItsMaximum() {
        common("Experience_Resonator.chancePer10Levels", 1.0);
        common("Experience_Resonator.maxChance", 1.0);
        hold(Items.f_42383_, ModEnchantments.EXPERIENCE_RESONATOR.get(), 1);
        scene.player.f_36078_ = 9;
        // Nine levels hold no whole ten, so the chance is 0 and the hit is the plain 6.
        assertEquals(6, hit(zombie(0.5, 1, 2.5)), 1.0E-4);
        scene.player.f_36078_ = 10;
        // Ten levels give one ten × 1.0, so the chance is 1 and the hit doubles to 12.
        assertEquals(12, hit(zombie(2.5, 1, 0.5)), 1.0E-4);
        common("Experience_Resonator.maxChance", 0.0);
        scene.player.f_36078_ = 100;
        // A maxChance of 0 caps the chance, so even 100 levels give the plain 6.
        assertEquals(6, hit(zombie(-1.5, 1, 0.5)), 1.0E-4);
    }

    @Test
    void experienceResonatorTagsArrowsWhenTheyJoinTheLevel() {
        common("Experience_Resonator.maxChance", 1.0);
        common("Experience_Resonator.chancePer10Levels", 1.0);
        hold(Items.f_42411_, ModEnchantments.EXPERIENCE_RESONATOR.get(), 1);
        // The player has the levels only after release, so this arrow is untagged.
        float plain = shot(() -> scene.player.f_36078_ = 10);
        scene.player.f_36078_ = 10;
        // The levels are present at release and cleared afterwards, so the tag set on joining the
        // level still doubles the damage.
        float resonant = shot(() -> scene.player.f_36078_ = 0);
        assertTrue(plain > 0);
        assertEquals(2 * plain, resonant, 1.0E-4);
    }

    @Test
    void explodingKillHurtsHostileMobsNearTheCorpseWithItsSoundAndParticle() {
        hold(Items.f_42383_, ModEnchantments.EXPLODING.get(), 2);
        // Creative keeps the zombies off the player while the ticks run.
        creative();
        Monster victim = zombie(0.5, 1, 2.5), near = zombie(2.5, 1, 2.5);
        LivingEntity cow = cow(-1.5, 1, 2.5);
        // At this health the sword hit kills the victim. The neighbour zombie and the cow each
        // stand 2 blocks from it.
        victim.m_21153_(1);
        hit(victim);
        scene.tick(19);
        // Nothing is hurt through the nineteenth tick after the kill.
        assertEquals(20, near.m_21223_());
        scene.tick(1);
        // On the twentieth tick the blast takes 8 from the neighbour at level 2.
        assertEquals(12, near.m_21223_(), 1.0E-4);
        // The cow keeps all 10 health: only hostile mobs are hurt.
        assertEquals(10, cow.m_21223_());
        assertTrue(played(SoundEvents.f_11913_));
        assertTrue(scene.client.f_91061_.particles.stream().anyMatch(p -> p instanceof ExplodingParticle));
    }

    @Test
    void explodingArrowKeepsItsLevelForTheCorpseAfterTheArrowIsGone() {
        hold(Items.f_42411_, ModEnchantments.EXPLODING.get(), 1);
        Monster victim = zombie(0.5, 1, 4.5), near = zombie(2.5, 1, 4.5);
        victim.m_21153_(1);
        // Emptying the hand right after release means the level can come only from the arrow.
        shot(victim, () -> scene.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_));
        // shot() has already ticked 5 times after release, and these 20 ticks cover the corpse's
        // delay.
        scene.tick(20);
        // 4 lost at level 1, against 8 at level 2 above, so the arrow carried level 1 to the
        // corpse.
        assertEquals(16, near.m_21223_(), 1.0E-4);
    }

    @Test
    void gravityWellPullsByTheConfiguredStrengthAndHoldsTheFall() {
        common("Gravity.pullStrength", 0.5);
        hold(Items.f_42383_, ModEnchantments.GRAVITY.get(), 1);
        LivingEntity target = cow(0.5, 1, 2.5), flying = cow(3.5, 2, 2.5);
        hit(target);
        scene.tick(1);
        // The second cow is 3 blocks across and 1 up from the target, √10 away. It moves 0.5 along
        // that direction, so x drops by 0.5 × 3/√10 (about 0.474).
        assertEquals(3.5 - 0.5 * 3 / Math.sqrt(10), flying.m_20185_(), 1.0E-6);
        // The height must drop by exactly 0.15 in the tick.
        assertEquals(2 - 0.15, flying.m_20186_(), 1.0E-6);
        assertTrue(scene.client.f_91061_.particles.stream().anyMatch(p -> p instanceof GravityParticle));
    }

    @Test
    void gravityWellBlocksKnockbackAndLastsTenTicksMorePerLevel() {
        // A tiny strength keeps the pulled cow near its spot while the timing is measured.
        common("Gravity.pullStrength", 0.01);
        hold(Items.f_42383_, ModEnchantments.GRAVITY.get(), 2);
        LivingEntity target = cow(0.5, 1, 2.5), pulled = cow(4.5, 1, 2.5);
        hit(target);
        scene.tick(1);
        Vec3 v = pulled.m_20184_();
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        scene.player.attack(pulled);
        // An empty-handed hit leaves the velocity unchanged, so the well blocks the knockback.
        assertEquals(v, pulled.m_20184_());
        scene.tick(28);
        double x = pulled.m_20185_();
        scene.tick(1);
        // Thirty ticks after the hit the level-2 well still pulls by more than 0.005 a tick.
        assertTrue(x - pulled.m_20185_() > 0.005);
        scene.tick(6);
        x = pulled.m_20185_();
        scene.tick(1);
        // By the thirty-seventh tick the movement is under 0.001, so the well has ended between
        // these two checks.
        assertTrue(x - pulled.m_20185_() < 0.001);
    }

    @Test
    void cameraShakeFadesOutScalesWithIntensityAndStaysOffWhenDisabled() {
        common("Lucky_Strike.baseChance", 1.0);
        hold(Items.f_42383_, ModEnchantments.LUCKY_STRIKE.get(), 1);
        hit(zombie(0.5, 1, 2.5));
        float first = 0, last = 0;
        // Samples partial ticks 0 to 0.9 to find the strongest turn just after the hit.
        for (float p = 0; p < 1; p += 0.1F) first = Math.max(first, turn(p));
        float full = turn(0.5F);
        client("Visuals and Accessibility.screenShakeIntensity", 2.0);
        // Doubling the intensity setting doubles the turn at the same partial tick.
        assertEquals(2 * full, turn(0.5F), 1.0E-4);
        scene.tick(19);
        for (float p = 0; p < 1; p += 0.1F) last = Math.max(last, turn(p));
        // Although it is measured at double intensity, the last tick's turn stays below a quarter
        // of the first one, so the shake fades out.
        assertTrue(last > 0 && last < first / 4);
        scene.tick(1);
        // Twenty ticks after the hit the shake has ended.
        assertEquals(0, turn(0.5F));
        client("Visuals and Accessibility.enableScreenShake", false);
        hit(zombie(2.5, 1, 0.5));
        // With shake disabled, a new strike leaves the camera unturned.
        assertEquals(0, turn(0));
    }
}
