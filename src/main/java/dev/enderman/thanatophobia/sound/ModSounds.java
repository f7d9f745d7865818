/*
 * Registers three sound events under the thanatophobia namespace through one deferred register,
 * each built by a shared helper.
 */
package dev.enderman.thanatophobia.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thanatophobia");

    public static final RegistryObject<SoundEvent> FEAR_BREATHING = registerSound("fear_breathing");
    public static final RegistryObject<SoundEvent> FEAR_AMBIENT = registerSound("fear_ambient");
    public static final RegistryObject<SoundEvent> FEAR_SCARY = registerSound("fear_scary");

    /**
     * Uses one name for both registry entry and ResourceLocation path, giving ids like
     * thanatophobia:fear_breathing; the event is created only when the register runs the supplier.
     */
    private static RegistryObject<SoundEvent> registerSound(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(
                new ResourceLocation("thanatophobia", name)));
    }
}
