/*
 * Deferred register for the mod's mob effects under the thanatophobia namespace; the meditation
 * entry is created only once the register is attached to the mod event bus.
 */
package dev.enderman.thanatophobia.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thanatophobia");

    public static final RegistryObject<MobEffect> MEDITATION =
            MOB_EFFECTS.register("meditation", MeditationEffect::new);
}
