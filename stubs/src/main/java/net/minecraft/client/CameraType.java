// Stand-in of net.minecraft.client.CameraType (Minecraft 1.20.1).
package net.minecraft.client;

/**
 * No isFirstPerson getter here, unlike the game.
 */
public enum CameraType {
    FIRST_PERSON(true, false), THIRD_PERSON_BACK(false, false), THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson, mirrored;

    CameraType(boolean firstPerson, boolean mirrored) { this.firstPerson = firstPerson; this.mirrored = mirrored; }

    public boolean m_90613_() { return mirrored; }
}
