// Stand-in of net.minecraft.world.item.Items (Minecraft 1.20.1, Forge 47): each item registered as minecraft:<name> with its vanilla and Forge item tags.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    private static final String SWORD = "minecraft:swords minecraft:tools forge:tools forge:tools/swords";
    private static final String AXE = "minecraft:axes minecraft:tools forge:tools forge:tools/axes";
    private static final String ARMOR = "minecraft:trimmable_armor forge:armors forge:armors/";
    private static final String LEATHER = "minecraft:freeze_immune_wearables " + ARMOR;

    public static final Item f_41852_ = reg("air", new Item(new Item.Properties()), "");
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()), SWORD);
    public static final Item f_42388_ = reg("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()), SWORD);
    public static final Item f_42386_ = reg("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()), AXE);
    /**
     * This is a plain DiggerItem, whereas Minecraft registers the iron pickaxe as a PickaxeItem,
     * so checks for that class do not match it here.
     */
    public static final Item f_42385_ = reg("iron_pickaxe", new DiggerItem(1.0F, -2.8F, Tiers.IRON, BlockTags.f_144282_, new Item.Properties()),
        "minecraft:pickaxes minecraft:tools minecraft:cluster_max_harvestables forge:tools forge:tools/pickaxes");
    public static final Item f_42411_ = reg("bow", new BowItem(new Item.Properties().m_41503_(384)), "forge:tools forge:tools/bows");
    public static final Item f_42717_ = reg("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465)), "forge:tools forge:tools/crossbows");
    public static final Item f_42713_ = reg("trident", new TridentItem(new Item.Properties().m_41503_(250)), "minecraft:tools forge:tools forge:tools/tridents");
    public static final Item f_42412_ = reg("arrow", new ArrowItem(new Item.Properties()), "minecraft:arrows");
    public static final Item f_42737_ = reg("spectral_arrow", new ArrowItem(new Item.Properties()) {
        @Override public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) { return new SpectralArrow(level, shooter); }
    }, "minecraft:arrows");
    /**
     * Minecraft registers a TippedArrowItem here and a SpectralArrowItem above, whereas both are
     * anonymous ArrowItem subclasses in this stub, so instanceof checks on those classes do not
     * match.
     */
    public static final Item f_42738_ = reg("tipped_arrow", new ArrowItem(new Item.Properties()) {}, "minecraft:arrows");
    public static final Item f_42747_ = reg("totem_of_undying", new Item(new Item.Properties()), "");
    public static final Item f_42408_ = armor("leather_chestplate", ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, LEATHER);
    public static final Item f_42463_ = armor("leather_boots", ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS, LEATHER);
    public static final Item f_42468_ = armor("iron_helmet", ArmorMaterials.IRON, ArmorItem.Type.HELMET, ARMOR);
    public static final Item f_42469_ = armor("iron_chestplate", ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, ARMOR);
    public static final Item f_42470_ = armor("iron_leggings", ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS, ARMOR);
    public static final Item f_42471_ = armor("iron_boots", ArmorMaterials.IRON, ArmorItem.Type.BOOTS, ARMOR);

    private static Item armor(String name, ArmorMaterials material, ArmorItem.Type type, String tags) {
        return reg(name, new ArmorItem(material, type, new Item.Properties()), tags + type.m_266355_() + (type.m_266355_().endsWith("s") ? "" : "s"));
    }

    /** Registers the item and gives it the space-separated item tags. */
    private static Item reg(String name, Item item, String tags) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        for (String t : tags.split(" ")) if (!t.isEmpty()) item.tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(t)));
        return item;
    }
}
