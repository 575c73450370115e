/*
 * Filters mixins by their simple class name at load time: any mixin outside the set is always
 * applied, and one inside it only when the loading mod list holds a mod file with the id
 * "alexscaves", so the set's targets are never touched otherwise.
 */
package com.telrivio.absolute_enchantments.mixins;

import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.LoadingModList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/** Applies the Dreadbow mixins only when Alex's Caves is installed. */
public class AlexsCavesMixinPlugin implements IMixinConfigPlugin {
    /**
     * Names are matched without their package, so each entry must equal the mixin's class name
     * exactly.
     */
    private static final Set<String> ALEXS_CAVES_MIXINS = Set.of("MixinDreadbowItem", "MixinEnchantmentDreadbow", "MixinPlayerDreadbow");

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // The text after the last dot is the simple name; with no dot, lastIndexOf gives -1 and
        // the whole name is used.
        return !ALEXS_CAVES_MIXINS.contains(mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1))
                || LoadingModList.get().getModFileById("alexscaves") != null;
    }

    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    /**
     * Null adds no mixins beyond those listed in the mixin config.
     */
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
