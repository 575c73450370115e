// Stand-in of net.minecraft.nbt.Tag (Minecraft 1.20.1). Type ids as vanilla: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();

    Tag m_6426_();
}
