/*
 * Beneficial effect that, on server players only, lowers their fear on every tenth duration tick,
 * by more at higher amplifiers.
 */
package dev.enderman.thanatophobia.effect;

import dev.enderman.thanatophobia.fear.FearCapability;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class MeditationEffect extends MobEffect {

    public MeditationEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x88CCFF);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity instanceof ServerPlayer player) {
            player.getCapability(FearCapability.FEAR_CAPABILITY).ifPresent(fear -> {
                // Amplifier 0 removes 0.5 per application and amplifier 1 removes 0.8, each level
                // adding 0.3.
                float reduction = 0.5f + 0.3f * amplifier;
                fear.reduceFear(reduction);
            });
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True only when the remaining duration is a multiple of 10, which limits how often the
        // reduction above runs.
        return duration % 10 == 0;
    }
}
