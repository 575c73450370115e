// Stand-in of net.minecraft.world.entity.EntityType (Minecraft 1.20.1; each type also carries its default attributes and mob type).
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;

public class EntityType<T extends Entity> {
    /**
     * No factory, so create throws NullPointerException here, whereas vanilla's player type
     * creates nothing and returns null.
     */
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F, MobType.f_21640_,
            Map.of(f_22276_, 20.0, f_22279_, 0.1, f_22281_, 1.0, f_22283_, 4.0, f_22286_, 0.0));
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, 0.6F, 1.95F, MobType.f_21641_,
            Map.of(f_22276_, 20.0, f_22279_, 0.23, f_22281_, 3.0));
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 0.6F, 1.7F, MobType.f_21640_,
            Map.of(f_22276_, 20.0, f_22279_, 0.25));
    public static final EntityType<Animal> COW = register("cow", Animal::new, 0.9F, 1.4F, MobType.f_21640_, Map.of(f_22276_, 10.0, f_22279_, 0.2));
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0.5F, 0.5F, MobType.f_21640_, Map.of());
    public static final EntityType<SpectralArrow> SPECTRAL_ARROW = register("spectral_arrow", SpectralArrow::new, 0.5F, 0.5F, MobType.f_21640_, Map.of());
    public static final EntityType<ThrownTrident> TRIDENT = register("trident", ThrownTrident::new, 0.5F, 0.5F, MobType.f_21640_, Map.of());
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F, MobType.f_21640_, Map.of());

    private final EntityFactory<T> factory;
    final float width, height;
    final MobType mobType;
    final Map<Attribute, Double> attributes;

    private EntityType(EntityFactory<T> factory, float width, float height, MobType mobType, Map<Attribute, Double> attributes) {
        this.factory = factory; this.width = width; this.height = height; this.mobType = mobType; this.attributes = attributes;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float width, float height,
                                                             MobType mobType, Map<Attribute, Double> attributes) {
        EntityType<T> type = new EntityType<>(factory, width, height, mobType, attributes);
        // Forge registry here; vanilla registers into the built-in entity type registry.
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    /** A new entity of this type at the origin, not yet added to the level. */
    public T create(Level level) { return factory.create(this, level); }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
