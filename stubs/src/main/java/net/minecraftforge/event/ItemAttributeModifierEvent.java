// Stand-in of net.minecraftforge.event.ItemAttributeModifierEvent (Forge 47).
package net.minecraftforge.event;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import java.util.Collection;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlot slotType;
    private final Multimap<Attribute, AttributeModifier> originalModifiers;
    private Multimap<Attribute, AttributeModifier> modifiableModifiers;

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType, Multimap<Attribute, AttributeModifier> modifiers) {
        this.stack = stack;
        this.slotType = slotType;
        this.originalModifiers = modifiers;
    }

    /** The current modifiers (read-only view); the host uses these after firing. */
    public Multimap<Attribute, AttributeModifier> getModifiers() {
        return Multimaps.unmodifiableMultimap(modifiableModifiers == null ? originalModifiers : modifiableModifiers);
    }

    private Multimap<Attribute, AttributeModifier> modifiable() {
        // Copies into a LinkedHashMultimap, which keeps insertion order; Forge copies into a
        // HashMultimap.
        if (modifiableModifiers == null) modifiableModifiers = LinkedHashMultimap.create(originalModifiers);
        return modifiableModifiers;
    }

    public boolean addModifier(Attribute attribute, AttributeModifier modifier) { return modifiable().put(attribute, modifier); }
    public Collection<AttributeModifier> removeAttribute(Attribute attribute) { return modifiable().removeAll(attribute); }
    public EquipmentSlot getSlotType() { return slotType; }
    public ItemStack getItemStack() { return stack; }
}
