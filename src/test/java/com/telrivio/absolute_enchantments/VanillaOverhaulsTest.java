/*
 * Tests the mod's changes to vanilla enchantments in play: Sharpness, Efficiency, Infinity, Frost
 * Walker and forced compatibility rules. Each test writes common-config keys through
 * `TestGame.set`, which has the game reread them. It then builds fresh scenes and checks damage,
 * dig speed, tooltips, ammo counts or blocks. `reset` restores the seeded configs after every
 * test, so settings never carry over between tests.
 */
package com.telrivio.absolute_enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FrostedIceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Sharpness, Efficiency, Infinity, Frost Walker and the forced compatibilities in play. */
class VanillaOverhaulsTest {
    /**
     * Both prefixes end in a dot, so setting keys are appended straight after them.
     */
    private static final String OVERHAULS = "Enchantments.Vanilla_Overhauls.", FROST_WALKER = OVERHAULS + "Frost_Walker.";

    @BeforeAll
    static void start() {
        // `TestGame.start` returns at once after its first call, so the game loads only once
        // however many classes call it.
        TestGame.start();
    }

    @AfterEach
    void reset() {
        TestGame.resetConfigs();
    }

    private static void set(String path, Object value) {
        TestGame.set(TestGame.COMMON, path, value);
    }

    private static ItemStack stack(Item item, Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        stack.m_41663_(enchantment, level);
        return stack;
    }

    /** What a zombie loses to one hit of a freshly held Sharpness II iron sword. */
    private static float swordHit() {
        // Builds a new scene on each call, so a config changed between calls applies to a player
        // who has just taken up the sword.
        TestGame.Scene scene = new TestGame.Scene();
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, stack(Items.f_42383_, Enchantments.f_44977_, 2));
        scene.tick(1);
        LivingEntity zombie = scene.spawn(EntityType.ZOMBIE, 1.5, 1, 0.5);
        scene.player.attack(zombie);
        // Zombies start at 20 health, so the result is the damage dealt.
        return 20 - zombie.m_21223_();
    }

    @Test
    void sharpnessScalesFlatDamageUnlessListedOrOff() {
        set(OVERHAULS + "Sharpness.sharpnessPercentPerLevel", 0.5);
        // Fist 1 + sword 5, plus (5 + 1) x 0.5 x 2; vanilla adds 1 + 0.5 for level II instead.
        assertEquals(12, swordHit(), 1e-4);
        set(OVERHAULS + "Sharpness.sharpnessBlacklist", List.of("minecraft:iron_sword"));
        // A blacklisted item falls back to the vanilla 7.5.
        assertEquals(7.5, swordHit(), 1e-4);
        set(OVERHAULS + "Sharpness.sharpnessBlacklist", List.of());
        set(OVERHAULS + "Sharpness.sharpnessWhitelist", List.of("minecraft:diamond_sword"));
        // A whitelist that leaves out this sword also excludes it.
        assertEquals(7.5, swordHit(), 1e-4);
        set(OVERHAULS + "Sharpness.sharpnessWhitelist", List.of());
        set(OVERHAULS + "Sharpness.enableSharpnessOverhaul", false);
        // With the overhaul off, the vanilla 7.5 returns.
        assertEquals(7.5, swordHit(), 1e-4);
    }

    @Test
    void efficiencyScalesBreakSpeedAndTooltip() {
        TestGame.Scene scene = new TestGame.Scene();
        ItemStack pick = stack(Items.f_42385_, Enchantments.f_44984_, 2);
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, pick);
        // Two ticks settle the new held item before speed is measured.
        scene.tick(2);
        // Iron speed 6 plus 6 x 0.65 x 2, in place of vanilla's 2 x 2 + 1.
        assertEquals(13.8F, scene.player.getDigSpeed(Blocks.f_50069_.m_49966_()), 1e-4);
        // Another mod's line, written before the overhaul's handler runs; the bus keeps it, so it is switched off after.
        boolean[] live = {true};
        // The listener is registered at HIGH priority, so it runs before the overhaul's handler;
        // the `live` flag lets it be switched off.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGH, false, ItemTooltipEvent.class,
            e -> { if (live[0] && e.getItemStack() == pick) e.getToolTip().add(Component.m_237113_(" 6.0 Digging Speed")); });
        try {
            List<String> lines = pick.m_41651_(scene.localPlayer, TooltipFlag.f_256752_).stream().map(Component::getString).toList();
            // 0.65 × 2 = 1.3 shows as +130%. The other mod's speed line is rewritten to the
            // overhauled 13.8.
            assertTrue(lines.contains("+130% Mining Speed") && lines.contains(String.format(" %.1f Digging Speed", 13.8F)), lines.toString());
            set(OVERHAULS + "Efficiency.enableEfficiencyTooltip", false);
            lines = pick.m_41651_(scene.localPlayer, TooltipFlag.f_256752_).stream().map(Component::getString).toList();
            // With the tooltip option off, the other mod's line is left as written and no Mining
            // Speed line is added.
            assertTrue(lines.contains(" 6.0 Digging Speed") && lines.stream().noneMatch(l -> l.contains("Mining Speed")), lines.toString());
        } finally {
            // Cleared in `finally` so the listener stays inert for the rest of the run, even if an
            // assertion fails.
            live[0] = false;
        }
        // Off the ground the game's fifth stays on the overhaul's speed (vanilla's bonus is not taken off it whole).
        scene.player.m_6034_(0.5, 10, 0.5);
        scene.tick(1);
        // At y 10 the player is off the ground, so the overhauled 13.8 is divided by 5, giving
        // 2.76.
        assertEquals(13.8F / 5, scene.player.getDigSpeed(Blocks.f_50069_.m_49966_()), 1e-4);
        set(OVERHAULS + "Efficiency.enableEfficiencyOverhaul", false);
        // 11 is vanilla's 6 + 2 × 2 + 1, also divided by 5 here.
        assertEquals(11F / 5, scene.player.getDigSpeed(Blocks.f_50069_.m_49966_()), 1e-4);
    }

    /** A scene whose player looks at his feet, so a shot arrow lands where he can pick it up. */
    private static TestGame.Scene archer(ItemStack weapon, ItemStack ammo) {
        TestGame.Scene scene = new TestGame.Scene();
        // Pitch 90 looks straight down.
        scene.player.m_146926_(90);
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        // The ammo goes in inventory slot 0 so the weapon finds it.
        scene.player.getInventory().items.set(0, ammo);
        scene.tick(1);
        return scene;
    }

    /** Draws the bow (or charges and fires the crossbow); the ammo left, then whether the landed arrow is picked up. */
    private static boolean shotPickedUp(TestGame.Scene scene, ItemStack ammo, int left) {
        scene.player.useItem(InteractionHand.MAIN_HAND);
        // 26 ticks of drawing reach full charge before the release.
        scene.tick(26);
        scene.player.releaseUsingItem();
        scene.player.useItem(InteractionHand.MAIN_HAND);
        List<Entity> arrows = scene.level.entities().stream().filter(e -> e instanceof AbstractArrow).toList();
        // Exactly one arrow must exist, so any later check looks at that single shot.
        assertEquals(1, arrows.size());
        assertEquals(left, ammo.m_41613_());
        scene.tick(3);
        // Checked three ticks after landing: the arrow's `m_213877_` state, which is true once it
        // has been taken up.
        return arrows.get(0).m_213877_();
    }

    @Test
    void infinityBowShootsWithoutArrowsAndSavesSpecialArrowsByChance() {
        Enchantment infinity = Enchantments.f_44952_;
        // The overhaul raises the max level to 3 and lets Infinity apply to `f_42717_`, the
        // crossbow used below.
        assertTrue(infinity.m_6586_() == 3 && infinity.m_6081_(new ItemStack(Items.f_42717_)));
        // With empty ammo the bow still fires; the arrow cannot be picked up, and 0 ammo is left.
        assertFalse(shotPickedUp(archer(stack(Items.f_42411_, infinity, 1), ItemStack.f_41583_), ItemStack.f_41583_, 0));
        set(OVERHAULS + "Infinity.specialArrowChancePerLevel", 1.0);
        ItemStack tipped = new ItemStack(Items.f_42738_, 5);
        // At a chance of 1.0 the tipped arrow is saved, so 5 remain, and that saved arrow cannot
        // be picked up.
        assertFalse(shotPickedUp(archer(stack(Items.f_42411_, infinity, 1), tipped), tipped, 5), "a saved arrow cannot be picked up");
        set(OVERHAULS + "Infinity.arrowBlacklist", List.of("minecraft:tipped_arrow"));
        // A blacklisted arrow is consumed: 4 remain, and it can be picked up.
        assertTrue(shotPickedUp(archer(stack(Items.f_42411_, infinity, 1), tipped), tipped, 4));
        set(OVERHAULS + "Infinity.enableInfinityOverhaul", false);
        // With the overhaul off, the max level is back to 1 and the crossbow no longer takes
        // Infinity.
        assertFalse(infinity.m_6586_() != 1 || infinity.m_6081_(new ItemStack(Items.f_42717_)));
        TestGame.Scene scene = archer(stack(Items.f_42411_, infinity, 1), ItemStack.f_41583_);
        scene.player.useItem(InteractionHand.MAIN_HAND);
        assertFalse(scene.player.m_6117_(), "vanilla draws no Infinity bow without an arrow");
    }

    @Test
    void infinityCrossbowMarksSavedAmmoWhenLoadingAndKeepsItWhenShooting() {
        set(OVERHAULS + "Infinity.specialArrowChancePerLevel", 1.0);
        ItemStack spectral = new ItemStack(Items.f_42737_, 5);
        // At chance 1.0 the loaded spectral arrow is marked as saved, so 5 remain and it cannot be
        // picked up.
        assertFalse(shotPickedUp(archer(stack(Items.f_42717_, Enchantments.f_44952_, 1), spectral), spectral, 5));
        set(OVERHAULS + "Infinity.specialArrowChancePerLevel", 0.0);
        // At chance 0.0 it is consumed, 4 remain, and the arrow can be picked up.
        assertTrue(shotPickedUp(archer(stack(Items.f_42717_, Enchantments.f_44952_, 1), spectral), spectral, 4));
    }

    /** A scene whose floor around the player is water (and lava at x = 2), the player in Frost Walker II boots. */
    private static TestGame.Scene frostWalker() {
        TestGame.Scene scene = new TestGame.Scene();
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++) scene.level.m_46597_(new BlockPos(x, 0, z), (x == 2 ? Blocks.f_49991_ : Blocks.f_49990_).m_49966_());
        scene.player.setItemSlot(EquipmentSlot.FEET, stack(Items.f_42471_, Enchantments.f_44974_, 2));
        return scene;
    }

    private static Block at(TestGame.Scene scene, int x, int z) {
        return scene.level.m_8055_(new BlockPos(x, 0, z)).m_60734_();
    }

    @Test
    void frostWalkerFreezesWaterAndLavaUnderAStillWearerUntilHeLeaves() {
        TestGame.Scene scene = frostWalker();
        // 300 ticks standing still freeze the whole 5 × 5 patch.
        scene.tick(300);
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++) {
                BlockState state = scene.level.m_8055_(new BlockPos(x, 0, z));
                // Each x 2 cell turns to the mod's frosted magma; every other cell turns to
                // `f_50449_`.
                assertEquals(x == 2 ? BlockRegistry.FROSTED_MAGMA.get() : Blocks.f_50449_, state.m_60734_());
                assertEquals(0, state.m_61143_(FrostedIceBlock.f_53561_), "no aging under a still wearer");
            }
        // The player stays at y 1, standing on the frozen floor.
        assertEquals(1, scene.player.m_20186_(), 1e-6);
        scene.player.m_6034_(20.5, 1, 20.5);
        // After the wearer moves 20 blocks off, 600 ticks are enough for both kinds to melt back.
        scene.tick(600);
        assertEquals(Blocks.f_49990_, at(scene, 0, 0));
        assertEquals(Blocks.f_49991_, at(scene, 2, 0));
    }

    @Test
    void crouchingPausesFreezingWhenThatOptionIsOn() {
        TestGame.Scene scene = frostWalker();
        scene.player.setShiftKeyDown(true);
        scene.tick(1);
        // While crouching with the sneak option on, a tick passes with nothing frozen.
        assertEquals(Blocks.f_49990_, at(scene, 0, 0));
        set(FROST_WALKER + "enableSneak", false);
        scene = frostWalker();
        scene.player.setShiftKeyDown(true);
        scene.tick(1);
        // With that option off, the crouching wearer freezes the floor within one tick.
        assertEquals(Blocks.f_50449_, at(scene, 0, 0));
        // Without the standstill option, vanilla still freezes water as the wearer walks on from the floor.
        set(FROST_WALKER + "enableStandstill", false);
        scene = frostWalker();
        scene.player.m_6034_(-3.5, 1, 0.5);
        scene.tick(2);
        // Moving from x -3.5 to -1.5 is a step onto the liquid patch, which freezes the block at
        // the origin.
        scene.player.m_6034_(-1.5, 1, 0.5);
        scene.tick(1);
        assertEquals(Blocks.f_50449_, at(scene, 0, 0));
    }

    @Test
    void landingOnFrostedBlocksIsFreeOfFallDamage() {
        TestGame.Scene scene = frostWalker();
        // One tick freezes the floor before the drops.
        scene.tick(1);
        for (double x : new double[] {0.5, 2.5}) {
            // Each drop is 10 blocks, onto frosted ice at x 0.5 and then frosted magma at x 2.5;
            // neither costs health.
            scene.player.m_6034_(x, 11, 0.5);
            scene.tick(40);
            assertEquals(20, scene.player.m_21223_(), 1e-6);
        }
        scene.player.m_6034_(10.5, 11, 0.5);
        scene.tick(40);
        // The same drop onto plain floor at x 10.5 does hurt, so the protection comes from the
        // frosted blocks.
        assertTrue(scene.player.m_21223_() < 20);
    }

    @Test
    void frostWalkerBootsWalkOnPowderSnowWhileThatOptionIsOn() {
        for (boolean on : new boolean[] {true, false}) {
            set(FROST_WALKER + "enablePowderSnow", on);
            TestGame.Scene scene = new TestGame.Scene();
            // Replaces the floor block under the player's start with `f_152499_`.
            scene.level.m_46597_(new BlockPos(0, 0, 0), Blocks.f_152499_.m_49966_());
            scene.player.setItemSlot(EquipmentSlot.FEET, stack(Items.f_42471_, Enchantments.f_44974_, 1));
            scene.tick(5);
            // The player stays at y 1, on top of the block, only while the option is on.
            assertEquals(on, scene.player.m_20186_() == 1);
        }
    }

    @Test
    void frostedIceMeltsInTheDarkOnlyWithTheLightMeltingTweak() {
        for (boolean on : new boolean[] {true, false}) {
            set(FROST_WALKER + "enableLightMeltingTweak", on);
            TestGame.Scene scene = new TestGame.Scene();
            // Turns off sky light so the block under test sits in the dark.
            scene.level.skyLit = false;
            scene.level.m_46597_(new BlockPos(5, 0, 5), Blocks.f_50449_.m_49966_());
            // Schedules a block tick so the frosted ice gets a chance to melt.
            scene.level.m_186460_(new BlockPos(5, 0, 5), Blocks.f_50449_, 1);
            scene.tick(300);
            // With the tweak on it melts back to `f_49990_` in the dark; with it off it stays
            // frozen.
            assertEquals(on ? Blocks.f_49990_ : Blocks.f_50449_, at(scene, 5, 5));
        }
    }

    @Test
    void forcedRulesMakePairsCompatibleOrIncompatibleBothWays() {
        Enchantment mending = Enchantments.f_44962_, infinity = Enchantments.f_44952_, sharpness = Enchantments.f_44977_;
        set("Enchantments.Global_Compatibilities.forcedCompatibilities",
            List.of("minecraft:infinity | minecraft:mending", "minecraft:sharpness|", "minecraft:sharpness|minecraft:smite|x"));
        // A forced compatibility works in both directions, and spaces around the separator are
        // accepted.
        assertTrue(mending.m_44695_(infinity) && infinity.m_44695_(mending));
        // The malformed entries create no rule, so sharpness and smite stay incompatible.
        assertFalse(sharpness.m_44695_(Enchantments.f_44978_), "malformed rules are ignored");
        set("Enchantments.Global_Compatibilities.forcedIncompatibilities", List.of("minecraft:mending|minecraft:infinity", "minecraft:power|minecraft:flame"));
        // Listing the same pair as incompatible overrides the earlier compatible rule, in both
        // directions.
        assertFalse(mending.m_44695_(infinity) || infinity.m_44695_(mending), "incompatibility beats compatibility");
        assertFalse(Enchantments.f_44988_.m_44695_(Enchantments.f_44990_) || Enchantments.f_44990_.m_44695_(Enchantments.f_44988_));
    }
}
