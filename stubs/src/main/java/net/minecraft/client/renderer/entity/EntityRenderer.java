// Stand-in for Minecraft 1.20.1 (not the game): an entity renderer that records each draw for tests.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** One draw: texture, the pose's y translation at the time, block light and shadow radius. */
    public record Draw(Entity entity, ResourceLocation texture, double y, int blockLight, float shadowRadius) {}

    private static final List<Draw> DRAWS = new ArrayList<>();
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract ResourceLocation m_5478_(T entity);

    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        DRAWS.add(new Draw(entity, m_5478_(entity), pose.y(), m_6086_(entity, entity.m_20183_()), f_114477_));
    }

    protected int m_6086_(T entity, BlockPos pos) { return 15; }

    /** Harness: every draw so far (clear it as needed). */
    public static List<Draw> draws() { return DRAWS; }
}
