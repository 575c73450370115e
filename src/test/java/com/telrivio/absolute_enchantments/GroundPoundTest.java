/*
 * Tests Ground Pound by driving one scene per test through the key press and checking the outcome.
 * `equip` enchants and holds the sword. `press` turns the player and fires the mod's registered
 * key mapping. `tick` then advances the server and the client together. Assertions read the motion
 * packets sent to the player, entity health, the sounds the level recorded and the client's
 * particles, camera and poses. `settle` runs after every test so leftover pound state and config
 * edits do not reach the next one.
 */
package com.telrivio.absolute_enchantments;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine.VanillaParticle;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GroundPoundTest {
    /**
     * JUnit Jupiter makes a new instance for each test method by default, so every test builds its
     * own scene.
     */
    private final TestGame.Scene scene = new TestGame.Scene();

    /** Lets any pound, landing, camera shake and recovery run out, so no client state is left behind. */
    @AfterEach
    void settle() {
        scene.tick(300);
        // The configs are reset only after the 300 ticks, so anything still running finishes under
        // the settings the test chose.
        TestGame.resetConfigs();
    }

    /**
     * Returns the same stack it put in the hand, so a caller can keep inspecting the enchanted
     * item.
     */
    private ItemStack equip(int level) {
        ItemStack sword = new ItemStack(Items.f_42388_);
        sword.m_41663_(ModEnchantments.GROUND_POUND.get(), level);
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        // One tick lets both server and client see the new held item before any press.
        scene.tick(1);
        return sword;
    }

    /** Turns the player (the client follows on its tick), then presses the registered key for one tick. */
    private void press(float yaw, float pitch) {
        scene.player.m_146922_(yaw);
        scene.player.m_146926_(pitch);
        scene.tick(1);
        // Finds the mapping by its name string among all registered keys; `orElseThrow` fails the
        // test if the mod never registered it.
        RegisterKeyMappingsEvent.KEYS.stream().filter(k -> k.m_90860_().equals("key.absolute_enchantments.ground_pound"))
                .findFirst().orElseThrow().press();
        // The tick after the press is what lets the game react to it.
        scene.tick(1);
    }

    /**
     * Matches by prefix on the sound's name path, so any sound whose name begins with the given
     * text is counted.
     */
    private long sounds(String name) {
        return scene.level.sounds.stream().filter(s -> s.sound().m_11660_().m_135815_().startsWith(name)).count();
    }

    private List<VanillaParticle> particles(Object type) {
        // The match uses `==`, so the caller must pass the same particle-type object the client
        // used.
        return scene.client.f_91061_.particles.stream().filter(p -> p instanceof VanillaParticle v && v.options == type)
                .map(p -> (VanillaParticle) p).toList();
    }

    @Test
    void poundFromPillarAtGroundBesideZombie() {
        // A two-block pillar at x 0; the player stands on top of it at y 3, one block above the
        // floor's top at y 1.
        scene.level.m_46597_(new BlockPos(0, 1, 0), Blocks.f_50069_.m_49966_());
        scene.level.m_46597_(new BlockPos(0, 2, 0), Blocks.f_50069_.m_49966_());
        scene.player.m_6034_(0.5, 3, 0.5);
        // `near` stands 3 blocks east of the pillar, inside the impact radius. `far` stands 20
        // blocks off and must stay at full health.
        Monster near = scene.spawn(EntityType.ZOMBIE, 3.5, 1, 0.5), far = scene.spawn(EntityType.ZOMBIE, 20.5, 1, 0.5);
        equip(2);
        // Read after `equip`, so the attack value includes the held sword.
        double base = scene.player.m_21133_(Attributes.f_22281_);
        press(-90, 67.5F); // eye at y 4.62: the ground at (2, 1, 0.5), 3.9 blocks away
        assertEquals(CameraType.THIRD_PERSON_BACK, scene.client.f_91066_.m_92176_());
        // `peak` starts at the pillar top and tracks the highest y reached. The loop ends on the
        // tick recovery appears, which marks the landing, or after 40 ticks.
        double peak = 3;
        for (int i = 0; i < 40 && !scene.player.m_21023_(ModEffects.POUND_RECOVERY.get()); i++) {
            scene.tick(1);
            peak = Math.max(peak, scene.player.m_20186_());
        }
        // Every packet sent to the player here is expected to be a motion packet. Vanilla encodes
        // velocity as blocks per tick times 8000, so 6400 is an upward 0.8.
        List<Integer> ya = scene.player.f_8906_.sent.stream().map(p -> ((ClientboundSetEntityMotionPacket) p).getYa()).toList();
        assertEquals(6400, ya.get(0)); // the hop
        assertEquals(List.of(0, 0, 0, 0, 0), ya.subList(1, 6)); // the hold
        // Below -20000 means falling faster than 2.5 blocks per tick on every dive packet.
        assertTrue(ya.subList(6, ya.size()).stream().allMatch(y -> y < -20000)); // the dive, aimed down at the target
        // A yaw of -90 faces +x, so x above 1.2 shows the dive carried the player off the pillar
        // toward the zombie.
        assertTrue(scene.player.m_20096_() && scene.player.m_20186_() == 1 && scene.player.m_20185_() > 1.2, "lands beside the pillar");
        // The landing height is 1, so the fall is measured from the peak down to the floor.
        double fallen = peak - 1;
        assertTrue(fallen > 5.5 && fallen < 6.5, "fallen " + fallen);
        // Bonus damage is 0.5 per level per block fallen, capped at 100. At level 2 with a 6-block
        // fall, the zombie loses base plus 6.
        assertEquals(20 - base - Math.min(0.5 * 2 * fallen, 100), near.m_21223_(), 1e-3);
        assertEquals(20, far.m_21223_());
        assertEquals(1, sounds("ground_pound_impact"));
        // Recovery is 400 ticks plus 800 scaled by (fallen - 3) / 13. A 6-block fall gives 400 +
        // (int) 184.6 = 584.
        int cooldown = 400 + (int) ((fallen - 3) / 13 * 800);
        assertEquals(cooldown, scene.player.m_21124_(ModEffects.POUND_RECOVERY.get()).m_19557_());
        // The client: the explosion, a dust ring as wide as the radius, smoke, and a shaking camera.
        assertEquals(1, particles(ParticleTypes.f_123812_).size());
        double x = scene.player.m_20185_();
        // The count is the truncated fall times 8, so a 6-block fall gives 48 dust particles on a
        // circle of radius fallen + 0.1 around the landing point.
        assertEquals((int) (fallen * 8), particles(ParticleTypes.f_123796_).stream() // moved 0.1 outward in a client tick
                .filter(p -> Math.abs(Math.hypot(p.getPos().f_82479_ - x, p.getPos().f_82481_ - 0.5) - fallen - 0.1) < 1e-6).count());
        assertEquals(12, particles(ParticleTypes.f_123777_).size());
        // A yaw off -90 shows the shake has moved the camera.
        assertNotEquals(-90F, scene.client.computeCameraAngles(0).getYaw());

        press(-90, 67.5F); // a second press during recovery does nothing
        scene.tick(5);
        // No motion packets were added after the first pound, so the second press started nothing.
        assertEquals(ya.size(), scene.player.f_8906_.sent.size());
        // One windup sound in total confirms the second press did not even begin winding up.
        assertEquals(1, sounds("ground_pound_windup"));
    }

    @Test
    void fallUnderMinimumHeightDoesNothing() {
        scene.level.m_46597_(new BlockPos(0, 4, 0), Blocks.f_50069_.m_49966_()); // a ceiling stops the hop at 2.2
        Monster zombie = scene.spawn(EntityType.ZOMBIE, -2.5, 1, 0.5);
        // The cow serves only as the thing looked at; it is out of reach, so no target is chosen.
        scene.spawn(EntityType.COW, 4.0, 1, 0.5);
        equip(1);
        press(-90, 25); // looking at a cow out of reach (3.5 blocks), the ground behind it: no target, a straight drop
        scene.tick(40);
        // Skips the hop packet and the five hold packets, as in the first test. Every dive packet
        // is then straight down at -24000, which is 3 blocks per tick.
        assertTrue(scene.player.f_8906_.sent.stream().skip(6).map(p -> (ClientboundSetEntityMotionPacket) p)
                .allMatch(p -> p.getXa() == 0 && p.getYa() == -24000 && p.getZa() == 0));
        // Without this, `allMatch` over an empty list would pass even if no dive happened.
        assertTrue(scene.player.f_8906_.sent.size() > 6);
        assertEquals(20, zombie.m_21223_());
        assertFalse(scene.player.m_21023_(ModEffects.POUND_RECOVERY.get()));
        // A fall below the minimum leaves no damage, no recovery and no impact sound.
        assertEquals(0, sounds("ground_pound_impact"));
    }

    @Test
    void killsShortenRecoveryAndItsEndRecharges() {
        ItemStack sword = equip(3);
        Monster zombie = scene.spawn(EntityType.ZOMBIE, 1.5, 1, 0.5);
        // Starts a 200-tick recovery directly, without a pound.
        scene.player.m_7292_(new MobEffectInstance(ModEffects.POUND_RECOVERY.get(), 200, 0, false, false, true));
        // Health 1 makes the single attack a kill.
        zombie.m_21153_(1);
        scene.player.attack(zombie);
        // At level 3 the per-level cut is 3 × 20 = 60, larger than the base 20, so 200 - 60 = 140
        // remain.
        assertEquals(140, scene.player.m_21124_(ModEffects.POUND_RECOVERY.get()).m_19557_()); // 20 a level beats the base 20
        // The base cut of 100 now beats 60, so 140 - 100 = 40.
        TestGame.set(TestGame.COMMON, "Enchantments.GroundPound.baseKillCooldownReductionTicks", 100);
        zombie = scene.spawn(EntityType.ZOMBIE, 1.5, 1, 0.5);
        zombie.m_21153_(1);
        scene.player.attack(zombie);
        assertEquals(40, scene.player.m_21124_(ModEffects.POUND_RECOVERY.get()).m_19557_());
        assertEquals(0, sounds("ground_pound_recharge"));
        zombie = scene.spawn(EntityType.ZOMBIE, 1.5, 1, 0.5);
        zombie.m_21153_(1);
        // 40 - 100 goes below zero, so the effect is removed and the recharge sound plays.
        scene.player.attack(zombie); // ends it
        assertFalse(scene.player.m_21023_(ModEffects.POUND_RECOVERY.get()));
        assertEquals(1, sounds("ground_pound_recharge"));

        // A recovery that simply runs out also plays the recharge sound, making two in total.
        scene.player.m_7292_(new MobEffectInstance(ModEffects.POUND_RECOVERY.get(), 3, 0, false, false, true));
        scene.tick(3); // runs out
        assertFalse(scene.player.m_21023_(ModEffects.POUND_RECOVERY.get()));
        assertEquals(2, sounds("ground_pound_recharge"));
        scene.player.m_6034_(5.5, 1, 0.5);
        scene.tick(1);
        // Only particles of this class count; the ring is checked at radius 2 around the player's
        // new x 5.5, z 0.5.
        List<Particle> ring = scene.client.f_91061_.particles.stream()
                .filter(p -> p.getClass().getSimpleName().equals("GroundPoundRechargeParticle")).toList();
        assertFalse(ring.isEmpty());
        assertTrue(ring.stream().allMatch(p -> Math.abs(Math.hypot(p.getPos().f_82479_ - 5.5, p.getPos().f_82481_ - 0.5) - 2) < 1e-6),
                "the ring follows the player");
    }

    /** Draws the held item in third person in that hand; the pose's m11 is -1 when the item is turned over. */
    private float heldItemUp(boolean leftHand) {
        PoseStack pose = new PoseStack();
        ItemDisplayContext context = leftHand ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        new ItemInHandRenderer().m_269530_(scene.localPlayer, scene.player.m_21205_(), context, leftHand, pose, null, 0);
        // Reads m11 of the top pose after rendering, where the renderer left its transform.
        return pose.m_85850_().m_252922_().m11();
    }

    @Test
    void diveAndLandingPosesAndCamera() {
        equip(1);
        press(-90, 0);
        scene.tick(15); // hop and hold: the dive has begun
        PlayerModel<LivingEntity> model = new PlayerModel<>(PlayerModel.createRoot(), false);
        scene.client.computeCameraAngles(0);
        // `f_19797_` is passed as the age argument, so age-driven parts of the pose use the
        // player's current value.
        model.m_6973_(scene.localPlayer, 0, 0, scene.localPlayer.f_19797_, 0, 0);
        // 1.5708 is π/2 radians, a quarter turn.
        assertEquals(1.5708F, model.f_102808_.f_104203_, 1e-4); // head down
        assertEquals(-1, heldItemUp(false), 1e-6); // the held item turned over
        assertEquals(1, heldItemUp(true), 1e-6);
        // The item turns upright again at once without a tick, so the client reads this setting
        // each time it renders.
        TestGame.set(TestGame.CLIENT, "GroundPound.enableDiveAnimation", false);
        assertEquals(1, heldItemUp(false), 1e-6); // animation off: the item stays upright in the normal pose

        // Ticks until the player is on the ground, at most 10 times.
        for (int i = 0; i < 10 && !scene.player.m_20096_(); i++) scene.tick(1);
        model.m_6973_(scene.localPlayer, 0, 0, 0, 0, 0);
        assertEquals(0.8F, model.f_102810_.f_104203_, 1e-6); // full impact pose, 49 ticks left
        scene.tick(29);
        model.m_6973_(scene.localPlayer, 0, 0, 0, 0, 0);
        assertEquals(0.4F, model.f_102810_.f_104203_, 1e-6); // 20 left: half way back
        // The third-person camera stays on for the landing, not only for the dive.
        assertEquals(CameraType.THIRD_PERSON_BACK, scene.client.f_91066_.m_92176_());
        TestGame.set(TestGame.CLIENT, "GroundPound.enableLandingAnimation", false);
        // With the landing animation off, the held item draws upright even while the landing pose
        // is still running.
        assertEquals(1, heldItemUp(false), 1e-6);
        scene.tick(20);
        model.m_6973_(scene.localPlayer, 0, 0, 0, 0, 0);
        // After 20 more ticks the body pose is back to 0 and the camera is back in first person.
        assertEquals(0, model.f_102810_.f_104203_);
        assertEquals(CameraType.FIRST_PERSON, scene.client.f_91066_.m_92176_());
    }
}
