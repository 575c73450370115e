// Stand-in of net.minecraft.world.item.TieredItem (Minecraft 1.20.1).
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
    private final Tier f_43306_;
    /** Host: the main-hand attack damage and speed modifiers of swords and diggers. */
    private final Multimap<Attribute, AttributeModifier> mainHand;

    /**
     * Unlike vanilla's public (tier, properties) constructor, takes damage and speed too, holding
     * modifiers vanilla builds in SwordItem and DiggerItem.
     */
    TieredItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.f_43306_ = tier;
        this.mainHand = ImmutableMultimap.of(
            Attributes.f_22281_, new AttributeModifier(f_41374_, "Tool modifier", attackDamage, AttributeModifier.Operation.ADDITION),
            Attributes.f_22283_, new AttributeModifier(f_41375_, "Tool modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
    }

    public Tier m_43314_() { return f_43306_; }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? mainHand : super.m_7167_(slot); }
}
