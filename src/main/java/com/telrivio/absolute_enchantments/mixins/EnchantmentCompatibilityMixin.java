/*
 * Lets config rule lists override whether two enchantments may share an item. The injection runs
 * before Enchantment.isCompatibleWith and looks up both registry ids. A rule matching the pair in
 * either order in FORCED_INCOMPATIBILITIES makes the result false. Failing that, a match in
 * FORCED_COMPATIBILITIES makes it true, and with no match the original method runs.
 */
package com.telrivio.absolute_enchantments.mixins;

import com.telrivio.absolute_enchantments.config.ModConfigCommon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public class EnchantmentCompatibilityMixin {
    
    @Inject(method = "isCompatibleWith", at = @At("HEAD"), cancellable = true)
    private void absolute_enchantments$overrideCompatibilities(Enchantment other, CallbackInfoReturnable<Boolean> cir) {
        Enchantment self = (Enchantment)(Object)this;
        
        // An enchantment compared with itself goes to the original method, so no rule can change
        // that case.
        if (self == other) return;
        
        ResourceLocation selfId = ForgeRegistries.ENCHANTMENTS.getKey(self);
        ResourceLocation otherId = ForgeRegistries.ENCHANTMENTS.getKey(other);
        
        // An unregistered enchantment has no id to match, so the original method decides.
        if (selfId == null || otherId == null) return;
        
        String selfName = selfId.toString();
        String otherName = otherId.toString();
        
        // Rules are "enchantment_a|enchantment_b"; forced incompatibilities take precedence
        for (String rule : ModConfigCommon.FORCED_INCOMPATIBILITIES.get()) {
            // The bar is escaped for the regex split; "a|b|c" gives three parts and is ignored, as
            // is a rule with no bar.
            String[] parts = rule.split("\\|");
            if (parts.length == 2) {
                String ench1 = parts[0].trim();
                String ench2 = parts[1].trim();
                
                // Both orders are tested, so "x|y" also covers the pair y, x.
                if ((selfName.equals(ench1) && otherName.equals(ench2)) || 
                    (selfName.equals(ench2) && otherName.equals(ench1))) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }
        
        for (String rule : ModConfigCommon.FORCED_COMPATIBILITIES.get()) {
            String[] parts = rule.split("\\|");
            if (parts.length == 2) {
                String ench1 = parts[0].trim();
                String ench2 = parts[1].trim();
                
                if ((selfName.equals(ench1) && otherName.equals(ench2)) || 
                    (selfName.equals(ench2) && otherName.equals(ench1))) {
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }
}
