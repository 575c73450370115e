// Stand-in of net.minecraft.world.item.ArmorItem (Minecraft 1.20.1).
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    private static final UUID[] MODIFIER_UUIDS = {UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150"), UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"),
        UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"), UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B")};
    protected final ArmorItem.Type f_265916_;
    private final int f_40384_;
    private final float f_40385_;
    private final Multimap<Attribute, AttributeModifier> f_40383_;

    /**
     * Takes the ArmorMaterials enum, where Minecraft takes any ArmorMaterial.
     */
    public ArmorItem(ArmorMaterials material, ArmorItem.Type type, Item.Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.f_265916_ = type;
        this.f_40384_ = material.m_7366_(type);
        this.f_40385_ = material.m_6651_();
        UUID uuid = MODIFIER_UUIDS[type.ordinal()];
        // Only armor and toughness modifiers are built; Minecraft also adds a knockback resistance
        // modifier for materials that have one.
        this.f_40383_ = ImmutableMultimap.of(
            Attributes.f_22284_, new AttributeModifier(uuid, "Armor modifier", f_40384_, AttributeModifier.Operation.ADDITION),
            Attributes.f_22285_, new AttributeModifier(uuid, "Armor toughness", f_40385_, AttributeModifier.Operation.ADDITION));
    }

    public EquipmentSlot m_40402_() { return f_265916_.m_266308_(); }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return slot == m_40402_() ? f_40383_ : super.m_7167_(slot); }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"), CHESTPLATE(EquipmentSlot.CHEST, "chestplate"), LEGGINGS(EquipmentSlot.LEGS, "leggings"), BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot f_265886_;
        private final String f_265967_;

        Type(EquipmentSlot slot, String name) { this.f_265886_ = slot; this.f_265967_ = name; }

        public EquipmentSlot m_266308_() { return f_265886_; }
        public String m_266355_() { return f_265967_; }
    }
}
