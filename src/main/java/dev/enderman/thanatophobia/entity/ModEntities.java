/*
 * Declares the shadow watcher entity type through a deferred register and supplies its attributes
 * when Forge requests them on the mod event bus. The type is built inside a supplier, so nothing
 * is constructed until the register fires.
 */
package dev.enderman.thanatophobia.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = 
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thanatophobia");
    
    public static final RegistryObject<EntityType<ShadowWatcherEntity>> SHADOW_WATCHER = 
            ENTITY_TYPES.register("shadow_watcher", () -> EntityType.Builder.m_20704_(
                    ShadowWatcherEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(64)
                    .m_20719_()
                    .m_20712_(new ResourceLocation("thanatophobia", "shadow_watcher").toString()));
    
    @Mod.EventBusSubscriber(modid = "thanatophobia", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class AttributeEvents {
        @SubscribeEvent
        public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
            // Living entity types need attributes registered here; the builder from
            // ShadowWatcherEntity.createAttributes is built into the final set.
            event.put(SHADOW_WATCHER.get(), ShadowWatcherEntity.createAttributes().m_22265_());
        }
    }
}
