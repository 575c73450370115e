/*
 * Exercises Shaded Respite on the Dreadbow through TestGame scenes. Each shot fires nine arrows,
 * and the tests check their pickup mode and how much of the 16 ammo is left. In darkness the shots
 * are free with plain ammo or none, and other ammo is kept by the chance per level. In light the
 * bow behaves as if unenchanted. resetConfigs after each test undoes the chance set through
 * TestGame.set.
 */
package com.telrivio.absolute_enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.item.DreadbowItem;
import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractArrow.Pickup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** Alex's Caves installed (its mods.toml on the class path, see mod/pom.xml): Shaded Respite on the Dreadbow. */
@Tag("alexscaves")
class AlexsCavesTest {
    /**
     * One instance shared by every test in the class.
     */
    private static final Item DREADBOW = new DreadbowItem(new Item.Properties());
    /**
     * Common-config path of the per-level save chance, which the tests set to 0, 0.5 or 1.
     */
    private static final String CHANCE = "Enchantments.Modded_Overhauls.shadedRespiteSaveChancePerLevel";

    @AfterEach
    void reset() {
        TestGame.resetConfigs();
    }

    /** A scene, dark or lit, whose player carries 16 of the ammo (none if null). */
    private static TestGame.Scene scene(boolean dark, Item ammo) {
        TestGame.Scene scene = new TestGame.Scene();
        // skyLit false is what makes a scene dark here.
        scene.level.skyLit = !dark;
        if (ammo != null) scene.player.getInventory().add(new ItemStack(ammo, 16));
        return scene;
    }

    /** Draws a Dreadbow with Shaded Respite at the level for 10 ticks and lets go: 4 rapid shots, then a rain of 5 for one ammo. */
    private static List<AbstractArrow> shoot(TestGame.Scene scene, int respite) {
        ItemStack bow = new ItemStack(DREADBOW);
        bow.m_41663_(ACEnchantmentRegistry.SHADED_RESPITE.get(), respite);
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, bow);
        scene.tick(1);
        scene.player.useItem(InteractionHand.MAIN_HAND);
        scene.tick(10);
        scene.player.releaseUsingItem();
        // Returns every arrow in the level, so each scene is used for a single shoot call.
        return scene.level.entities().stream().filter(e -> e instanceof AbstractArrow).map(e -> (AbstractArrow) e).toList();
    }

    private static int ammoLeft(TestGame.Scene scene) {
        return scene.player.getInventory().items.stream().mapToInt(ItemStack::m_41613_).sum();
    }

    private static boolean all(List<AbstractArrow> arrows, Pickup pickup) {
        // Also true for an empty list, since allMatch holds when there is nothing to test.
        return arrows.stream().allMatch(a -> a.f_36705_ == pickup);
    }

    @Test
    void shadedRespiteGoesToThree() {
        TestGame.start();
        // The value read after TestGame.start must be 3.
        assertEquals(3, ACEnchantmentRegistry.SHADED_RESPITE.get().m_6586_());
    }

    @Test
    void inDarknessAnEmptyDreadbowStillShoots() {
        List<AbstractArrow> arrows = shoot(scene(true, null), 1);
        assertEquals(9, arrows.size());
        assertTrue(all(arrows, Pickup.CREATIVE_ONLY));
    }

    @Test
    void plainArrowsAreNeverUsedUp() {
        TestGame.set(TestGame.COMMON, CHANCE, 0.0);
        TestGame.Scene scene = scene(true, Items.f_42412_);
        List<AbstractArrow> arrows = shoot(scene, 1);
        // Even at chance 0, no plain ammo is taken: all 16 stay and all nine arrows are
        // creative-only.
        assertEquals(16, ammoLeft(scene));
        assertEquals(9, arrows.size());
        assertTrue(all(arrows, Pickup.CREATIVE_ONLY));
    }

    @Test
    void specialArrowsAreSavedByTheChancePerLevel() {
        // 0.5 per level makes level II a certain save; 0 never saves.
        TestGame.set(TestGame.COMMON, CHANCE, 0.5);
        TestGame.Scene saved = scene(true, Items.f_42737_);
        // Every arrow is creative-only and none of the 16 is taken.
        assertTrue(all(shoot(saved, 2), Pickup.CREATIVE_ONLY));
        assertEquals(16, ammoLeft(saved));
        TestGame.set(TestGame.COMMON, CHANCE, 0.0);
        TestGame.Scene used = scene(true, Items.f_42737_);
        assertTrue(all(shoot(used, 2), Pickup.ALLOWED));
        // With no save, 16 falls to 11: five taken for the nine arrows, all of them
        // pickup-allowed.
        assertEquals(11, ammoLeft(used));
    }

    @Test
    void inLightTheDreadbowIsPlain() {
        TestGame.set(TestGame.COMMON, CHANCE, 1.0);
        // Lit with no ammo, nothing fires, even at chance 1.
        assertEquals(List.of(), shoot(scene(false, null), 3));
        TestGame.Scene scene = scene(false, Items.f_42412_);
        List<AbstractArrow> arrows = shoot(scene, 3);
        assertEquals(9, arrows.size());
        assertTrue(all(arrows, Pickup.ALLOWED));
        // Lit with plain ammo: nine pickup-allowed arrows and five taken, the same as unsaved
        // special ammo in the dark.
        assertEquals(11, ammoLeft(scene));
    }
}
