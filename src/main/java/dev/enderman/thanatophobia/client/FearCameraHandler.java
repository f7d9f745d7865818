package dev.enderman.thanatophobia.client;

import dev.enderman.thanatophobia.Config;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Secousse de caméra liée à la peur.
 *
 * Les effets de rendu (vignette, desaturation, vision de tunnel, etc.)
 * sont dans FearOverlayRenderer.java qui utilise RenderGuiOverlayEvent.
 *
 * ── Secousse de caméra ──
 * N'active qu'à partir de 75% de peur.
 * Intensité max ~1.5° de rotation.
 *
 *   intensity  = (fearPct - 0.75) / 0.25   → 0 à 1 linéaire au-delà de 75%
 *   amplitude  = intensity * 1.5°          → max 1.5°
 */
@Mod.EventBusSubscriber(modid = "thanatophobia", value = Dist.CLIENT)
public class FearCameraHandler {

    /** Shake activé à partir de 75% de peur. */
    private static final float SHAKE_THRESHOLD = 0.75f;

    /**
     * Amplitude max : ~1.5°.
     * Le pitch utilise un facteur 0.7 et le roll un facteur 0.3.
     */
    private static final float SHAKE_INTENSITY_AMOUNT = 1.5f;

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (!Config.screenShakeEnabled) return;
        float fear = ClientFearData.getFearPercent();
        // Below 75% fear the angles pass through unchanged.
        if (fear < SHAKE_THRESHOLD) return;

        // Intensité normalisée 0→1 au-delà du seuil de 75%
        float intensity = (fear - SHAKE_THRESHOLD) / (1.0f - SHAKE_THRESHOLD);

        // Amplitude progressive : SHAKE_INTENSITY_AMOUNT * intensity
        float shakeAmplitude = SHAKE_INTENSITY_AMOUNT * intensity;

        // Wall-clock time drives the motion. Each sine and cosine product stays within ±1, so at
        // full fear yaw peaks at 1.5°, pitch at 1.05° and roll at 0.45°. At 87.5% fear the
        // intensity is 0.5 and the yaw peak is 0.75°.
        long time = System.currentTimeMillis();

        // Trois axes indépendants, fréquences irrégulières
        float yawShake   = (float)(Math.sin(time * 0.013) * Math.cos(time * 0.007) * shakeAmplitude);
        float pitchShake = (float)(Math.cos(time * 0.011) * Math.sin(time * 0.009) * shakeAmplitude * 0.7f);
        float rollShake  = (float) (Math.sin(time * 0.017) * shakeAmplitude * 0.3f);

        // The offsets are added to the incoming angles, so changes made by other handlers are
        // kept.
        event.setYaw(event.getYaw() + yawShake);
        event.setPitch(event.getPitch() + pitchShake);
        event.setRoll(event.getRoll() + rollShake);
    }
}
