// Stand-in of net.minecraft.world.entity.ai.attributes.Attribute (Minecraft 1.20.1; range of RangedAttribute folded in).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue, min, max;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        // Unlike RangedAttribute, bad ranges or defaults throw nothing here.
        this.descriptionId = descriptionId; this.defaultValue = defaultValue; this.min = min; this.max = max;
    }

    public double getDefaultValue() { return defaultValue; }
    public double sanitizeValue(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }
    public String getDescriptionId() { return descriptionId; }
}
