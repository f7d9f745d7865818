package dev.enderman.thanatophobia.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.enderman.thanatophobia.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Effets visuels de peur.
 *
 * ── Rendu HUD (Forge Event) ──────────────────────────────────────────────────
 * Les effets overlay (vignette, desaturation, color shift, scan lines,
 * tunnel vision, flash) sont rendus via l'API Forge RenderGuiOverlayEvent
 * directement sur GuiGraphics — pas de post-processing shader pass.
 *
 * ── Fog ──────────────────────────────────────────────────────────────────────
 * Au-delà de 70% de peur, le brouillard se rapproche ; au-delà de 60%,
 * sa couleur tire vers le rouge sombre.
 *
 * ── Effets inclus (tous via RenderGuiOverlayEvent + RenderSystem GL) ────────
 *  1. Vignette animée (rouge sang, pulsation au-delà de 25%)
 *  2. Désaturation progressive (>40%)
 *  3. Color shift vert/jaune (>30%)
 *  4. Aberration chromatique — lignes RGB (>45%)
 *  5. Scan lines CRT (>55%)
 *  6. Flicker aléatoire (>50%)
 *  7. Vision tunnelée (>65%)
 *  8. Darkness overlay (>70%) — assombrissement général
 *  9. Flashs soudains (>80%)
 */
@Mod.EventBusSubscriber(modid = "thanatophobia", value = Dist.CLIENT)
public class FearOverlayRenderer {

    private static final ResourceLocation VIGNETTE_TEXTURE =
            new ResourceLocation("textures/misc/vignette.png");

    // ─── Rendu HUD : tous les overlays de peur en un seul événement ──────────

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Render sur l'overlay VIGNETTE
        if (event.getOverlay() != VanillaGuiOverlay.VIGNETTE.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91074_.m_7500_() || mc.f_91074_.m_5833_()) return;

        float fear = ClientFearData.getFearPercent();
        // Below 1% fear nothing is drawn. All nine effects come from this one handler, in the
        // order below. Later layers blend over earlier ones, so reordering changes the final look.
        if (fear <= 0.01f) return;

        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        GuiGraphics g = event.getGuiGraphics();

        // ── 1. Vignette animée ───────────────────────────────────────────────
        if (Config.vignetteEnabled && fear > 0.00f) {
            renderFearVignette(g, w, h, fear);
        }

        // ── 2. Desaturation progressive (>0.40) ──
        if (Config.desaturationEnabled && fear > 0.40f) {
            // This maps 40–100% fear to 0–1. At 70% it is 0.5, which gives an alpha of 30.
            float desatIntensity = (fear - 0.40f) / 0.60f;
            renderDesaturationOverlay(g, w, h, desatIntensity);
        }

        // ── 3. Color shift vert/jaune (>0.30) ──
        if (fear > 0.30f) {
            // The colour shift, flicker, tunnel vision and flash are drawn regardless of any
            // config toggle.
            renderColorShift(g, w, h, fear);
        }

        // ── 4. Aberration chromatique — lignes RGB (>0.45) ──
        // Si le shader PostChain est actif, ne pas doubler l'effet
        if (Config.chromaticAberrationEnabled && fear > 0.45f && !ChromaticAberrationEffect.isShaderActive()) {
            renderChromaticAberrationLines(g, w, h, fear);
        }

        // ── 5. Scan lines CRT (>0.55) ──
        if (Config.scanLinesEnabled && fear > 0.55f) {
            renderScanLines(g, w, h, fear);
        }

        // ── 6. Flicker aléatoire (>0.50) ──
        if (fear > 0.50f) {
            renderFlickerEffect(g, w, h, fear);
        }

        // ── 7. Vision tunnelée (>0.65) ──
        if (fear > 0.65f) {
            renderTunnelVision(g, w, h, fear);
        }

        // ── 8. Darkness overlay (>0.70) ──
        if (Config.darknessEnabled && fear > 0.70f) {
            renderDarknessOverlay(g, w, h, fear);
        }

        // ── 9. Flash soudain (>0.80) ──
        if (fear > 0.80f) {
            renderSharpFlash(g, w, h, fear);
        }
    }

    // ─── Fog via ViewportEvent ────────────────────────────────────────────────

    /**
     * Rapproche le brouillard quand la peur dépasse 70% :
     * le début et la fin du fog sont interpolés vers des distances minimales
     * (2 et 15 blocs) selon l'intensité.
     */
    @SubscribeEvent
    public static void onFogRender(ViewportEvent.RenderFog event) {
        if (!Config.darknessEnabled) return;
        float fearPct = ClientFearData.getFearPercent();
        if (fearPct < 0.70f) return;

        // This is 0 at 70% fear and 1 at 100%.
        float intensity = (fearPct - 0.70f) / 0.30f; // 0 → 1

        // Interpolation vers fogStart/End minimaux pour "écraser" la vision
        float minStart = 2.0f;   // Distance de début minimale
        float minEnd   = 15.0f;  // Distance de fin minimale

        float normalStart = event.getNearPlaneDistance();
        float normalEnd   = event.getFarPlaneDistance();

        // Full intensity moves the start 60% and the end 70% of the way toward the minimums. For
        // example, a far distance of 192 becomes 192 − 177 × 0.7 ≈ 68.1 blocks.
        float newStart = normalStart - (normalStart - minStart) * intensity * 0.6f;
        float newEnd   = normalEnd   - (normalEnd   - minEnd)   * intensity * 0.7f;

        // The clamp keeps the result from dropping under the minimums, even when the incoming
        // distances are already below them.
        event.setNearPlaneDistance(Math.max(minStart, newStart));
        event.setFarPlaneDistance(Math.max(minEnd, newEnd));
        // Forge applies the changed fog distances only when this event is cancelled.
        event.setCanceled(true);
    }

    /**
     * Teinte le fond du fog (couleur de l'horizon) pour créer une "brume rouge"
     * en cas de grande peur.
     */
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        float fearPct = ClientFearData.getFearPercent();
        if (fearPct < 0.60f) return;

        // This is 0 at 60% fear and 1 at 100%.
        float intensity = (fearPct - 0.60f) / 0.40f;

        // Mélange entre la couleur actuelle et rouge sombre
        float r = event.getRed();
        float g = event.getGreen();
        float b = event.getBlue();

        float tintR = 0.08f, tintG = 0.02f, tintB = 0.02f;
        // Each channel moves at most 30% of the way toward the dark tint. At 80% fear it moves
        // 15%.
        event.setRed(r + (tintR - r) * intensity * 0.3f);
        event.setGreen(g + (tintG - g) * intensity * 0.3f);
        event.setBlue(b + (tintB - b) * intensity * 0.3f);
    }

    // ─── 1. Vignette animée ────────────────────────────────────────────────────

    private static void renderFearVignette(GuiGraphics g, int w, int h, float fear) {
        // Strength is fear × 0.8, scaled by the pulse. At 100% fear it runs between 0.56 and 0.8.
        float alpha = fear * 0.80f;
        float pulse = 1.0f;
        if (fear > 0.25f) {
            // The divisor shrinks from 700 ms at 25% fear to 400 ms at 100%, so the pulse
            // quickens. The pulse stays between 0.7 and 1.0.
            float speed = 800f - fear * 400f;
            pulse = (float) Math.sin(System.currentTimeMillis() / (double) speed) * 0.15f + 0.85f;
        }
        alpha *= pulse;

        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        // The source is multiplied by zero and the destination by one minus the source colour. The
        // texture therefore only darkens what is already on screen, channel by channel, and the
        // shader colour sets how much each channel is darkened.
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.ZERO, GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR,
                GlStateManager.SourceFactor.ONE,  GlStateManager.DestFactor.ZERO
        );
        // Teinte rouge pour la vignette: green and blue are darkened most, so red remains
        RenderSystem.setShaderColor(alpha * 0.05f, alpha * 0.8f, alpha * 0.8f, 1.0f);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, VIGNETTE_TEXTURE);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bb = tesselator.m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // This is a full-screen quad at depth −90 with UVs from 0 to 1, so the texture stretches
        // to the screen size.
        bb.m_5483_(0, h, -90).m_7421_(0,1).m_5752_();
        bb.m_5483_(w, h, -90).m_7421_(1,1).m_5752_();
        bb.m_5483_(w, 0, -90).m_7421_(1,0).m_5752_();
        bb.m_5483_(0, 0, -90).m_7421_(0,0).m_5752_();
        tesselator.m_85914_();

        // This restores the default colour, blend and depth state, which the overlays drawn
        // afterwards rely on.
        RenderSystem.setShaderColor(1,1,1,1);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }

    // ─── 2. Désaturation overlay ──────────────────────────────────────────────

    private static void renderDesaturationOverlay(GuiGraphics g, int w, int h, float intensity) {
        // Simulée en HUD avec un overlay gris semi-transparent
        int alpha = (int)(intensity * 60);
        if (alpha <= 0) return;
        int grey = 0x202020;
        int color = (alpha << 24) | grey;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.m_280509_(0, 0, w, h, color);
        RenderSystem.disableBlend();
    }

    // ─── 3. Color shift vert/jaune ────────────────────────────────────────────

    private static void renderColorShift(GuiGraphics g, int w, int h, float fear) {
        float intensity = (fear - 0.30f) / 0.70f;
        // Pulsation lente
        float pulse = (float)Math.sin(System.currentTimeMillis() / 1500.0) * 0.3f + 0.7f;
        // The pulse runs from 0.4 to 1.0 with a period near 9.4 s. Alpha peaks at 25 at full fear.
        int alpha = (int)(intensity * 25 * pulse);
        if (alpha <= 0) return;
        // Vert sombre → jaune foncé selon la peur
        int r, gr, b;
        if (fear < 0.65f) {
            // Vert (steady)
            r = 32; gr = 64; b = 16;
        } else {
            // Transition vert → jaune
            float t = (fear - 0.65f) / 0.35f;
            // At 100% fear t is 1, which gives RGB (96, 16, 8). Every channel stays within one
            // byte for fear up to 1.
            r  = (int)(32  + t * 64);
            gr = (int)(64  - t * 48);
            b  = (int)(16  - t * 8);
        }
        int color = (alpha << 24) | (r << 16) | (gr << 8) | b;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.m_280509_(0, 0, w, h, color);
        RenderSystem.disableBlend();
    }

    // ─── 4. Aberration chromatique (lignes HUD) ────────────────────────────────

    private static void renderChromaticAberrationLines(GuiGraphics g, int w, int h, float fear) {
        // Simule l'aberration RGB par des lignes de couleur décalées
        float intensity = (fear - 0.45f) / 0.55f;
        // This gives one line at 45% fear and five at 100%.
        int lineCount = (int)(intensity * 4) + 1;
        long time = System.currentTimeMillis();
        for (int i = 0; i < lineCount; i++) {
            // The seed changes every 80 ms, so the lines jump about 12 times a second. Adding i ×
            // 137 spreads the lines apart.
            long seed = (time / 80L) + i * 137;
            int lineY = (int)((Math.sin(seed * 0.017) * 0.5 + 0.5) * h);
            int lineH = 1 + (int)(Math.abs(Math.sin(seed * 0.031)) * 3);
            // Near the threshold, the ±15 sine term can push alpha to zero or below. Those lines
            // are skipped.
            int colorAlpha = (int)(intensity * 40 + Math.sin(seed*0.023)*15);
            if (colorAlpha <= 0) continue;
            int color;
            switch (i % 3) {
                case 0  -> color = (colorAlpha << 24) | 0xFF0040; // Rouge
                case 1  -> color = (colorAlpha << 24) | 0x00FFFF; // Cyan
                default -> color = (colorAlpha << 24) | 0xFF00FF; // Magenta
            }
            // This shifts the whole line between −3 and 3 px sideways.
            int xShift = (int)(Math.sin(seed * 0.013) * 3);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            g.m_280509_(xShift, lineY, w + xShift, lineY + lineH, color);
            RenderSystem.disableBlend();
        }
    }

    // ─── 5. Scan lines CRT ───────────────────────────────────────────────────

    private static void renderScanLines(GuiGraphics g, int w, int h, float fear) {
        float intensity = (fear - 0.55f) / 0.45f;
        int alpha = (int)(intensity * 30);
        if (alpha <= 0) return;
        int lineSpacing = 4;
        // These are one-pixel dark lines every 4 px. The offset moves one pixel every 50 ms and
        // wraps every 200 ms.
        int scrollOffset = (int)((System.currentTimeMillis() / 50L) % lineSpacing);
        int color = (alpha << 24) | 0x000000;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        for (int y = scrollOffset; y < h; y += lineSpacing) {
            g.m_280509_(0, y, w, y + 1, color);
        }
        RenderSystem.disableBlend();
    }

    // ─── 6. Flicker aléatoire ────────────────────────────────────────────────

    private static void renderFlickerEffect(GuiGraphics g, int w, int h, float fear) {
        // Flicker : flash blanc rare et bref
        float flickerChance = (fear - 0.50f) * 0.003f;
        // The roll happens once per frame, so the flicker frequency follows the frame rate. At
        // 100% fear the chance is 0.15% per frame, with alpha between 10 and 39.
        if (Math.random() < flickerChance) {
            int flashA = (int)(Math.random() * 30 + 10);
            int color = (flashA << 24) | 0xFFFFFF;
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            g.m_280509_(0, 0, w, h, color);
            RenderSystem.disableBlend();
        }
    }

    // ─── 7. Vision tunnelée ──────────────────────────────────────────────────

    private static void renderTunnelVision(GuiGraphics g, int w, int h, float fear) {
        float intensity = (fear - 0.65f) / 0.35f;
        // Bandes noires sur les bords — la "pupille" se resserre
        float pulse = (float)(Math.sin(System.currentTimeMillis() / 700.0) * 0.15f + 0.85f);
        int alpha = (int)(intensity * 80 * pulse);
        if (alpha <= 0) return;
        // The bands reach 25 px at full fear. Two bands cover each corner, so the corners come out
        // darker.
        int tunnelSize = (int)(intensity * 25); // Épaisseur des bandes en pixels
        int color = (alpha << 24) | 0x000000;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Haut/Bas
        g.m_280509_(0, 0, w, tunnelSize, color);
        g.m_280509_(0, h - tunnelSize, w, h, color);
        // Gauche/Droite
        g.m_280509_(0, 0, tunnelSize, h, color);
        g.m_280509_(w - tunnelSize, 0, w, h, color);
        RenderSystem.disableBlend();
    }

    // ─── 8. Darkness overlay ─────────────────────────────────────────────────

    private static void renderDarknessOverlay(GuiGraphics g, int w, int h, float fear) {
        float darknessIntensity = (fear - 0.70f) / 0.30f;
        // Assombrissement général avec légère pulsation
        float pulse = (float)(Math.sin(System.currentTimeMillis() / 600.0) * 0.2f + 0.8f);
        // Alpha reaches 100 at full fear, scaled by a pulse of 0.6–1.0.
        int alpha = (int)(darknessIntensity * 100 * pulse);
        if (alpha <= 0) return;
        int color = (alpha << 24) | 0x000000;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.m_280509_(0, 0, w, h, color);
        RenderSystem.disableBlend();
    }

    // ─── 9. Flash soudain ────────────────────────────────────────────────────

    private static void renderSharpFlash(GuiGraphics g, int w, int h, float fear) {
        // Flash très rare et soudain aux hauts niveaux
        float chance = (fear - 0.80f) / 0.20f * 0.002f;
        // The chance is at most 0.2% per frame, reached at full fear. 30% of flashes are red, with
        // alpha between 40 and 99.
        if (Math.random() < chance) {
            // Couleur de flash : rouge sang ou blanc, au hasard
            boolean isRed = Math.random() < 0.3;
            int flashA = (int)(Math.random() * 60 + 40);
            int color = isRed ? (flashA << 24) | 0xFF0000 : (flashA << 24) | 0xFFFFFF;
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            g.m_280509_(0, 0, w, h, color);
            RenderSystem.disableBlend();
        }
    }
}
