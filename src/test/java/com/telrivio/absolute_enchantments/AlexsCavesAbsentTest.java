/*
 * Checks two things with Alex's Caves absent. First, none of the mod's mixins except MixinPlayer
 * is merged into Player, DreadbowItem or ACWeaponEnchantment. Second, an ordinary bow draw still
 * fires. The merge check reads the MixinMerged annotation that Mixin puts on each method it merges
 * into a target class.
 */
package com.telrivio.absolute_enchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexmodguy.alexscaves.server.enchantment.ACWeaponEnchantment;
import com.github.alexmodguy.alexscaves.server.item.DreadbowItem;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** The default run has no Alex's Caves mods.toml on the class path. */
class AlexsCavesAbsentTest {
    @Test
    void withoutAlexsCavesTheDreadbowMixinsStayOutAndBowsShoot() {
        TestGame.Scene scene = new TestGame.Scene();
        // Collects the distinct mixin class names from every merged method of the three classes;
        // any Dreadbow mixin that had applied would add a second name.
        List<String> merged = Stream.of(Player.class, DreadbowItem.class, ACWeaponEnchantment.class)
                .flatMap(c -> Arrays.stream(c.getDeclaredMethods())).filter(m -> m.isAnnotationPresent(MixinMerged.class))
                .map(m -> m.getAnnotation(MixinMerged.class).mixin()).distinct().toList();
        assertEquals(List.of("com.telrivio.absolute_enchantments.mixins.MixinPlayer"), merged);

        scene.player.getInventory().add(new ItemStack(Items.f_42412_, 2));
        scene.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42411_));
        scene.tick(1);
        scene.player.useItem(InteractionHand.MAIN_HAND);
        // Twenty ticks of drawing before release; afterwards an arrow exists and the inventory sum
        // falls from the 2 put in to 1.
        scene.tick(20);
        scene.player.releaseUsingItem();
        assertTrue(scene.level.entities().stream().anyMatch(e -> e instanceof AbstractArrow));
        assertEquals(1, scene.player.getInventory().items.stream().mapToInt(ItemStack::m_41613_).sum());
    }
}
