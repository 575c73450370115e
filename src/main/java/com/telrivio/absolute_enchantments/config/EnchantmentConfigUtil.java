/*
 * Decides from a configured whitelist and blacklist whether an item stack may take an enchantment,
 * with three results: false forbids, true allows and null leaves the choice to the caller's own
 * rule. canEnchantBasedOnConfig collects the item's registry id and tag ids, then tests each list
 * through matchesList.
 */
package com.telrivio.absolute_enchantments.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentConfigUtil {

    public static Boolean canEnchantBasedOnConfig(ItemStack stack, List<? extends String> whitelist, List<? extends String> blacklist, boolean isStrict) {
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (itemId == null) return null;

        String itemName = itemId.toString();
        
        List<String> itemTags = stack.m_204131_()
            .map(tagKey -> tagKey.f_203868_().toString())
            .toList();

        // The blacklist is tested first, so an item on both lists is refused.
        if (matchesList(itemName, itemTags, blacklist)) {
            return false; 
        }

        if (!whitelist.isEmpty()) {
            if (matchesList(itemName, itemTags, whitelist)) {
                return true;
            }
            // An empty whitelist skips this block; otherwise a non-match gives false only when
            // strict, else null.
            if (isStrict) {
                return false; 
            }
        }

        return null;
    }

    // Entries starting with "#" match item tags; other entries match item ids, with "*" as a wildcard.
    private static boolean matchesList(String itemName, List<String> itemTags, List<? extends String> configList) {
        for (String entry : configList) {
            if (entry.startsWith("#")) {
                if (itemTags.contains(entry.substring(1))) return true;
            } else {
                // String.matches needs the whole id to match, so "minecraft:*_sword" becomes
                // "minecraft:.*_sword" and matches "minecraft:iron_sword".
                String regexPattern = entry.replace("*", ".*");
                if (itemName.matches(regexPattern)) return true;
            }
        }
        return false;
    }
    
}
