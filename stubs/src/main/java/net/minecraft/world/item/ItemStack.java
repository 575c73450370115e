// Stand-in of net.minecraft.world.item.ItemStack (Minecraft 1.20.1, Forge 47).
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item f_41589_;
    private int f_41587_;
    private CompoundTag f_41590_;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.f_41589_ = item; this.f_41587_ = count; }

    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, nbt.m_128445_("Count"));
        if (nbt.m_128425_("tag", 10)) stack.f_41590_ = nbt.m_128469_("tag").m_6426_();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag nbt) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        nbt.m_128344_("Count", (byte) f_41587_);
        if (f_41590_ != null) nbt.m_128365_("tag", f_41590_.m_6426_());
        return nbt;
    }

    public boolean m_41619_() { return this == f_41583_ || f_41589_ == null || f_41589_ == Items.f_41852_ || f_41587_ <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : f_41589_; }
    public boolean m_150930_(Item item) { return m_41720_() == item; }
    public boolean m_204117_(TagKey<Item> tag) { return m_41720_().tags.contains(tag); }
    public Stream<TagKey<Item>> m_204131_() { return m_41720_().tags.stream(); }

    public int m_41613_() { return m_41619_() ? 0 : f_41587_; }
    public void m_41764_(int count) { this.f_41587_ = count; }
    public void m_41774_(int n) { m_41764_(m_41613_() - n); }
    public ItemStack m_41620_(int n) {
        int count = Math.min(n, m_41613_());
        ItemStack part = m_41777_();
        part.m_41764_(count);
        m_41774_(count);
        return part;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(f_41589_, f_41587_);
        if (f_41590_ != null) copy.f_41590_ = f_41590_.m_6426_();
        return copy;
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || java.util.Objects.equals(a.f_41590_, b.f_41590_));
    }

    public boolean m_41782_() { return !m_41619_() && f_41590_ != null && !f_41590_.m_128456_(); }
    public CompoundTag m_41783_() { return f_41590_; }
    public CompoundTag m_41784_() { if (f_41590_ == null) f_41590_ = new CompoundTag(); return f_41590_; }

    public boolean m_41763_() {
        return !m_41619_() && f_41589_.m_41462_() > 0 && (f_41590_ == null || !f_41590_.m_128471_("Unbreakable"));
    }
    public int m_41773_() { return f_41590_ == null ? 0 : f_41590_.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    public int m_41776_() { return m_41720_().m_41462_(); }

    /** Damages the stack (never for creative players); when it breaks, calls onBroken, shrinks it and resets the damage. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Damage is applied in full in this stub, whereas Minecraft first lets the Unbreaking
        // enchantment cancel each point at random and awards a statistic when the item breaks.
        if (entity.m_9236_().f_46443_ || entity instanceof Player p && p.m_150110_().f_35937_ || !m_41763_()) return;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public float m_41691_(BlockState state) { return m_41720_().m_8102_(this, state); }

    public ListTag m_41785_() { return f_41590_ != null ? f_41590_.m_128437_("Enchantments", 10) : new ListTag(); }

    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag tag = m_41784_();
        if (!tag.m_128425_("Enchantments", 9)) tag.m_128365_("Enchantments", new ListTag());
        tag.m_128437_("Enchantments", 10).add(EnchantmentHelper.m_182443_(ForgeRegistries.ENCHANTMENTS.getKey(enchantment), (byte) level));
    }

    /** Forge: the level of this enchantment in the stack's NBT. */
    public int getEnchantmentLevel(Enchantment enchantment) { return EnchantmentHelper.getTagEnchantmentLevel(enchantment, this); }

    /** Forge: the item's default modifiers for the slot, passed through ItemAttributeModifierEvent. */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // This always starts from the item's defaults, whereas Minecraft uses the stack's
        // AttributeModifiers NBT list when one is present.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, m_41720_().m_7167_(slot));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    /**
     * Any custom name is ignored, unlike Minecraft, which returns the Name stored under the
     * stack's display tag when there is one.
     */
    public Component m_41786_() { return Component.m_237115_(m_41720_().m_5524_()); }

    /** The name, then the enchantments; Forge's ItemTooltipEvent may edit the list. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        // Only the name and enchantment lines are built here, whereas Minecraft also adds the
        // item's hover text and attribute lines and honours HideFlags.
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        for (Map.Entry<Enchantment, Integer> e : EnchantmentHelper.m_44831_(this).entrySet()) lines.add(e.getKey().m_44700_(e.getValue()));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
