package dev.enderman.thanatophobia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.enderman.thanatophobia.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Thanatophobia — Barre de peur.
 *
 * Position : juste au-dessus de la hotbar, centré horizontalement.
 *   barX  = (screenWidth - 182) / 2 + fearBarXOffset
 *   barY  = screenHeight - 44 + fearBarYOffset
 *
 * Dimensions :
 *   Cadre extérieur : 184×5 px  (0xFF330000)
 *   Fond de la barre : 182×3 px (0xFF1A0000)
 *
 * Remplissage coloré :
 *   fearPct < 0.25  → #8B0000
 *   fearPct < 0.5   → #CC0000
 *   fearPct < 0.75  → #FF1111
 *   fearPct >= 0.75 → rouge de plus en plus clair, pulsation d'alpha au-delà de 0.75
 */
@Mod.EventBusSubscriber(modid = "thanatophobia", value = Dist.CLIENT)
public class FearBarRenderer {

    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 3;
    private static final int BAR_BG_COLOR = 0xFF1A0000;
    private static final int BAR_BORDER_COLOR = 0xFF330000;

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (!Config.fearBarEnabled) return;

        // The Post event fires once for each overlay, so matching one overlay draws the bar once
        // per frame, right after the health overlay.
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_HEALTH.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91074_.m_7500_() || mc.f_91074_.m_5833_()) return;

        float fearPct = ClientFearData.getFearPercent();
        // Any fear below 1/182 already truncates to a zero fill width, so there is nothing useful
        // to show under this threshold.
        if (fearPct <= 0.001f) return;

        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // Position de base + offsets de config (réglables via la page de config)
        int barX = (sw - BAR_WIDTH) / 2 + Config.fearBarXOffset;
        // This matches the class formula: 39 + 3 + 2 = 44 px above the bottom. With a screen
        // height of 240 and no offset, the bar top sits at y 196.
        int barY = sh - 39 - BAR_HEIGHT - 2 + Config.fearBarYOffset;
        // 39 ≈ hauteur de la hotbar + XP bar ; 2px de marge au-dessus

        // ── Sauvegarde de la pile de transformations ──
        PoseStack pose = g.m_280168_();
        // The stack is pushed here and popped at the end. No return may sit between the two, or
        // the stack is left unbalanced.
        pose.m_85836_();

        // ── Cadre extérieur (184×5) ──
        fillRect(g, barX - 1, barY - 1, BAR_WIDTH + 2, BAR_HEIGHT + 2, BAR_BORDER_COLOR);

        // ── Fond de la barre ──
        fillRect(g, barX, barY, BAR_WIDTH, BAR_HEIGHT, BAR_BG_COLOR);

        // ── Remplissage proportionnel ──
        int fillWidth = (int) (BAR_WIDTH * fearPct);
        if (fillWidth > 0) {
            int fillColor = getFearColor(fearPct);

            // Pulsation quand très haute peur (> 0.75)
            if (fearPct > 0.75f) {
                // The factor swings between 0.4 and 1.0 about every 1.26 s (2π × 200 ms), so alpha
                // runs from 102 to 255.
                float pulse = (float) Math.sin(System.currentTimeMillis() / 200.0) * 0.3f + 0.7f;
                int alpha = (int) (255 * pulse);
                fillColor = (fillColor & 0x00FFFFFF) | (alpha << 24);
            }

            fillRect(g, barX, barY, fillWidth, BAR_HEIGHT, fillColor);

            // Brillance sur le bord droit du remplissage
            if (fillWidth < BAR_WIDTH) {
                // The edge keeps the fill's RGB but uses a fixed alpha of 0x88, so it does not
                // pulse with the fill.
                int glowColor = (fillColor & 0x00FFFFFF) | 0x88000000;
                fillRect(g, barX + fillWidth - 1, barY, 1, BAR_HEIGHT, glowColor);
            }
        }

        // ── Traits de graduation ──
        int tickColor = 0x44FFFFFF;
        // Integer division puts the marks at 45, 91 and 136 px from barX. They are drawn over any
        // fill already there.
        for (int i = 1; i <= 3; i++) {
            int tickX = barX + (BAR_WIDTH * i / 4);
            fillRect(g, tickX, barY, 1, BAR_HEIGHT, tickColor);
        }

        pose.m_85849_();
    }

    /**
     * Retourne la couleur de la barre selon le niveau de peur :
     *   < 0.25 → #8B0000
     *   < 0.5  → #CC0000
     *   < 0.75 → #FF1111
     *   >= 0.75 → de #FF1111 vers #FF7575
     */
    private static int getFearColor(float percent) {
        if (percent < 0.25f) return 0xFF8B0000;
        if (percent < 0.50f) return 0xFFCC0000;
        if (percent < 0.75f) return 0xFFFF1111;
        // Rouge de plus en plus clair au-delà de 75%
        float t = (percent - 0.75f) / 0.25f;
        // t runs from 0 to 1 over 75–100% fear, and green and blue rise from 0x11 to 0x75 (17 +
        // 100). For example, 0.875 gives t 0.5 and #FF4343.
        int r = 0xFF;
        int g = (int) (0x11 + t * 100);
        int b = (int) (0x11 + t * 100);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static void fillRect(GuiGraphics g, int x, int y, int width, int height, int color) {
        // Width and height are passed on as the opposite corner (x + width, y + height).
        g.m_280509_(x, y, x + width, y + height, color);
    }
}
