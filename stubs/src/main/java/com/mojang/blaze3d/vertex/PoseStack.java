// Stand-in of com.mojang.blaze3d.vertex.PoseStack (Minecraft 1.20.1).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Holds only the pose matrix, with no pushPose, popPose or normal matrix, unlike the game's
 * PoseStack.
 */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f())); }

    public void m_85837_(double x, double y, double z) { m_85850_().pose.translate((float) x, (float) y, (float) z); }

    public void m_252781_(Quaternionf q) { m_85850_().pose.rotate(q); }

    public Pose m_85850_() { return stack.getLast(); }

    public static final class Pose {
        final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f m_252922_() { return pose; }
    }
}
