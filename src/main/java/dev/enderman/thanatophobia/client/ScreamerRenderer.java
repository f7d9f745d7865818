/*
 * Draws a full-screen jump-scare face on the client while ClientFearData reports a screamer. Each
 * frame it compares the time since the screamer started with Config.screamerDurationMs, ends the
 * screamer once that time is exceeded, and otherwise turns the elapsed fraction into shake, fade,
 * shrink and a red flash. A static flag plays the scare sound once per screamer and is cleared
 * whenever no screamer is active or one ends.
 */
package dev.enderman.thanatophobia.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.enderman.thanatophobia.Config;
import dev.enderman.thanatophobia.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "thanatophobia", value = Dist.CLIENT)
public class ScreamerRenderer {

    /**
     * Ten textures, face1.png to face10.png, filled by the static block below.
     */
    private static final ResourceLocation[] FACE_TEXTURES = new ResourceLocation[10];
    private static boolean soundPlayed = false;

    static {
        for (int i = 0; i < FACE_TEXTURES.length; i++) {
            FACE_TEXTURES[i] = new ResourceLocation("thanatophobia", "textures/jumpscare/face" + (i + 1) + ".png");
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // The Post event fires after each overlay, so acting only after the crosshair draws the
        // face once per frame.
        if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) {
            return;
        }

        if (!Config.screamerEnabled) {
            return;
        }

        if (!ClientFearData.isScreamerActive()) {
            soundPlayed = false;
            return;
        }

        Minecraft mc = Minecraft.m_91087_();

        long elapsed = System.currentTimeMillis() - ClientFearData.getScreamerStartTime();
        int duration = Config.screamerDurationMs;
        if (elapsed > duration) {
            ClientFearData.endScreamer();
            soundPlayed = false;
            return;
        }

        if (!soundPlayed) {
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                    ModSounds.FEAR_SCARY.get(),
                    1.0F,
                    (float) Config.volumeMultiplier
            ));
            soundPlayed = true;
        }

        // Fraction of the duration used, at most 1 since longer times returned above; e.g. 1500 ms
        // of 2000 gives 0.75.
        float progress = (float) elapsed / duration;

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        GuiGraphics guiGraphics = event.getGuiGraphics();
        PoseStack poseStack = guiGraphics.m_280168_();

        // Fade out and shrink during the last 40% of the screamer
        float alpha = 1.0f;
        float scale = 1.0f;
        if (progress > 0.6f) {
            // At progress 0.8, fadeProgress is 0.5, giving alpha 0.5 and scale 0.85; at 1.0 the
            // face is fully transparent at 70% size.
            float fadeProgress = (progress - 0.6f) / 0.4f;
            alpha = 1.0f - fadeProgress;
            scale = 1.0f - (fadeProgress * 0.3f);
        }

        float shakeX = 0, shakeY = 0;
        // Random jitter of up to 2 pixels each way, only while the face is not yet fading.
        if (progress < 0.6f) {
            shakeX = (float) (Math.random() * 4 - 2);
            shakeY = (float) (Math.random() * 4 - 2);
        }

        poseStack.m_85836_();

        // Translating to the shaken centre, scaling, then translating back scales the quad about
        // the screen centre rather than the top-left corner.
        poseStack.m_252880_(screenWidth / 2.0f + shakeX, screenHeight / 2.0f + shakeY, 100);
        poseStack.m_85841_(scale, scale, 1.0f);
        poseStack.m_252880_(-screenWidth / 2.0f, -screenHeight / 2.0f, 0);

        // The modulo keeps a larger index inside the ten textures, e.g. 13 picks face4.
        int texIndex = ClientFearData.getScreamerTextureIndex() % FACE_TEXTURES.length;
        ResourceLocation texture = FACE_TEXTURES[texIndex];

        // Depth test off so the quad draws over everything; blending on so the alpha set below can
        // fade it.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        // Full-screen quad at depth 200; the corner UVs stretch the whole texture across the
        // window. The vertices go through the pose matrix so the shake and shrink apply.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        bufferBuilder.m_252986_(matrix, 0, screenHeight, 200).m_7421_(0, 1).m_5752_();
        bufferBuilder.m_252986_(matrix, screenWidth, screenHeight, 200).m_7421_(1, 1).m_5752_();
        bufferBuilder.m_252986_(matrix, screenWidth, 0, 200).m_7421_(1, 0).m_5752_();
        bufferBuilder.m_252986_(matrix, 0, 0, 200).m_7421_(0, 0).m_5752_();

        tesselator.m_85914_();

        // Red flash over the first 30% of the screamer
        if (progress < 0.3f) {
            // Alpha falls linearly from 200 to 0 over the first 30%, e.g. progress 0.15 gives 100,
            // shifted into the top byte above pure red in ARGB form.
            int flashAlpha = (int) (200 * (1.0f - progress / 0.3f));
            int flashColor = (flashAlpha << 24) | 0x00FF0000;
            guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, flashColor);
        }

        // Restores colour, blend and depth state so later overlays are not drawn with this alpha
        // or without depth testing.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
        RenderSystem.enableDepthTest();

        // Pops the pose pushed before the transforms, so the shake and scale do not leak into
        // later drawing.
        poseStack.m_85849_();
    }
}
