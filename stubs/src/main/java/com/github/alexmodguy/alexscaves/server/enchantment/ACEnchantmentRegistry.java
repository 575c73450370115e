// Stand-in of com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry (Alex's Caves 1.20.1): registers alexscaves:shaded_respite when the class initialises.
package com.github.alexmodguy.alexscaves.server.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers straight into the Forge registry when the class loads, where Alex's Caves fills a
 * deferred register instead.
 */
public class ACEnchantmentRegistry {
    public static final RegistryObject<Enchantment> SHADED_RESPITE = register("shaded_respite");

    private static RegistryObject<Enchantment> register(String name) {
        ResourceLocation id = new ResourceLocation("alexscaves", name);
        ForgeRegistries.ENCHANTMENTS.register(id, new ACWeaponEnchantment(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, 1, EquipmentSlot.MAINHAND));
        return RegistryObject.create(id, ForgeRegistries.ENCHANTMENTS);
    }
}
