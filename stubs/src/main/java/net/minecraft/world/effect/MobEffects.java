// Stand-in for Minecraft 1.20.1 (not the game): the vanilla effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    /** BLINDNESS. */
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23) {};
    /** DARKNESS. */
    public static final MobEffect f_216964_ = new MobEffect(MobEffectCategory.HARMFUL, 0x292721) {};
}
