package dev.enderman.thanatophobia.client;

import dev.enderman.thanatophobia.Config;
import dev.enderman.thanatophobia.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Thanatophobia — Sons ambiants de peur.
 *
 * Le volume commence bas et monte progressivement avec la peur.
 *
 * Sons joués selon la peur :
 *  > 0.25 : FEAR_BREATHING (rythme respiratoire, plus rapide avec la peur)
 *           + FEAR_AMBIENT occasionnel
 *  > 0.50 : battement de cœur (FEAR_BREATHING à pitch 0.5)
 */
@Mod.EventBusSubscriber(modid = "thanatophobia", value = Dist.CLIENT)
public class FearSoundManager {

    private static int breathingCooldown = 0;
    private static int heartbeatCooldown = 0;
    private static int ambientCooldown = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // This runs once per tick, in the end phase only.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.m_91104_()) return;
        if (mc.f_91074_.m_7500_() || mc.f_91074_.m_5833_()) return;

        float fear = ClientFearData.getFearPercent();
        // Cooldowns are only counted down past this point. They hold their value while fear is
        // near zero, the game is paused, or there is no player.
        if (fear <= 0.01f) return; // Pas de son si peur = 0

        // Décrémenter les cooldowns
        if (breathingCooldown > 0) breathingCooldown--;
        if (heartbeatCooldown > 0) heartbeatCooldown--;
        if (ambientCooldown > 0) ambientCooldown--;

        // Son de respiration (>0.25) — intervalle inversement proportionnel à la peur
        // Désactivable via la page de config
        if (Config.breathingEnabled && fear > 0.25f && breathingCooldown <= 0) {
            // Volume rises from 0 at 25% fear to 0.6 × the multiplier at 100%, and pitch runs from
            // 0.95 to 1.4. The next breath waits 100 − 70 × fear ticks, for example 65 ticks at
            // 50%.
            float volume = (float)((fear - 0.25f) / 0.75f * 0.6f * Config.volumeMultiplier);
            float pitch = 0.8f + fear * 0.6f; // Plus haut = plus stressé

            playSound(ModSounds.FEAR_BREATHING.get(), volume, pitch);
            // Intervalle : plus haute peur = respiration plus rapide (min 30 ticks)
            breathingCooldown = (int)(100 - fear * 70); // 100 ticks (5s) → 30 ticks (1.5s)
        }

        // Battement de cœur (>0.50) — désactivable via la page de config
        if (Config.heartbeatEnabled && fear > 0.50f && heartbeatCooldown <= 0) {
            float volume = (float)((fear - 0.50f) / 0.50f * 0.5f * Config.volumeMultiplier);
            int interval = (int)(60 - (fear - 0.50f) / 0.50f * 40); // 60 → 20 ticks

            // Utilise un son déjà enregistré comme substitut du battement
            playSound(ModSounds.FEAR_BREATHING.get(), volume, 0.5f);
            // The floor of 10 is never reached for fear up to 1, where the interval is 20 ticks.
            heartbeatCooldown = Math.max(10, interval);
        }

        // Son d'ambiance horreur (>0.25) — désactivable via la page de config
        if (Config.ambientHorrorEnabled && fear > 0.25f && ambientCooldown <= 0) {
            // Probabilité de déclenchement croissante
            if (Math.random() < fear * 0.002f) {
                // The roll is tried every tick once the cooldown is over, at 0.2% per tick at full
                // fear. The cooldown is 200 − 120 × fear, or 80 ticks at 100%, and pitch varies
                // from 0.8 to 1.2.
                float volume = (float)(fear * 0.4f * Config.volumeMultiplier);
                playSound(ModSounds.FEAR_AMBIENT.get(), volume, 0.8f + (float) Math.random() * 0.4f);
                ambientCooldown = (int)(200 - fear * 120); // Min 80 ticks (4s)
            }
        }
    }

    private static void playSound(SoundEvent sound, float volume, float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        // Pitch is passed ahead of volume here, the reverse of this method's own parameter order.
        mc.m_91106_().m_120367_(
                SimpleSoundInstance.m_119755_(sound, pitch, volume)
        );
    }
}
