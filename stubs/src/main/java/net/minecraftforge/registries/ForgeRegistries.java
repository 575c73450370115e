// Stand-in of net.minecraftforge.registries.ForgeRegistries (Forge 47).
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * Each registry here starts empty, so lookups of vanilla entries give null, unlike Forge, whose
 * registries already hold the vanilla blocks, items and others.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = make("enchantment");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    /** Host: the order in which RegisterEvent fires (blocks, items, then the rest by name, as Forge does). */
    public static final List<IForgeRegistry<?>> ALL = List.of(BLOCKS, ITEMS, ENCHANTMENTS, ENTITY_TYPES, MOB_EFFECTS, PARTICLE_TYPES, SOUND_EVENTS);

    private static <V> IForgeRegistry<V> make(String name) {
        return new ForgeRegistry<>(new ResourceLocation("minecraft", name));
    }
}
