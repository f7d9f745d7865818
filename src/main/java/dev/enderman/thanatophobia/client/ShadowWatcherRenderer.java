/*
 * Renders the shadow watcher with a humanoid model and one fixed texture, lifting it by a sine
 * offset each frame so it bobs in place.
 */
package dev.enderman.thanatophobia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.enderman.thanatophobia.entity.ShadowWatcherEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class ShadowWatcherRenderer extends MobRenderer<ShadowWatcherEntity, HumanoidModel<ShadowWatcherEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("thanatophobia", "textures/entity/shadow_watcher.png");

    public ShadowWatcherRenderer(EntityRendererProvider.Context context) {
        // The 0.0f shadow radius gives the mob no ground shadow.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.0f);
    }

    @Override
    public ResourceLocation m_5478_(ShadowWatcherEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(ShadowWatcherEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Pushed here and popped after the parent draw, so the bob offset moves only this entity.
        poseStack.m_85836_();
        // Slow hovering bob
        double yOffset = Math.sin(entity.f_19797_ * 0.05) * 0.1;
        // The offset swings between -0.1 and 0.1 blocks, one cycle per about 126 counts of
        // f_19797_ (2π / 0.05).
        poseStack.m_85837_(0, yOffset, 0);

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);

        poseStack.m_85849_();
    }

    @Override
    protected int m_6086_(ShadowWatcherEntity entity, BlockPos pos) {
        // Returns 0 for every position instead of reading the light there.
        return 0;
    }
}
