// Stand-in of net.minecraft.world.item.Item (Minecraft 1.20.1, Forge 47).
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    private final int f_41371_;
    /** Host: the item tags this item is in (vanilla reads them from its registry holder). */
    final List<TagKey<Item>> tags = new ArrayList<>();

    public Item(Item.Properties properties) { this.f_41371_ = properties.f_41479_; }

    public int m_41462_() { return f_41371_; }
    public boolean m_41465_() { return f_41371_ > 0; }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {}
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int timeLeft) {}
    public int m_8105_(ItemStack stack) { return 0; }
    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    /** Host stand-in of use(Level, Player, InteractionHand): true if the player should start using the held item. */
    public boolean use(Level level, Player player, InteractionHand hand) { return m_8105_(player.m_21120_(hand)) > 0; }

    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        // An item that is not in the registry gets item.unregistered here, whereas Minecraft
        // builds item.unregistered_sadface in that case.
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    @Override public String toString() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id == null ? super.toString() : id.m_135815_(); }

    public static class Properties {
        int f_41479_;

        /**
         * This only sets the durability, whereas Minecraft also caps the stack size at 1; these
         * properties have no stack size at all.
         */
        public Item.Properties m_41503_(int durability) { this.f_41479_ = durability; return this; }
        public Item.Properties m_41499_(int durability) { return f_41479_ == 0 ? m_41503_(durability) : this; }
    }
}
