// Stand-in of net.minecraft.client.Options (Minecraft 1.20.1; in memory, no options file).
package net.minecraft.client;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() { return cameraType; }

    public void m_92157_(CameraType type) { cameraType = type; }
}
