// Stand-in for Minecraft 1.20.1 (not the game): attributes by entity type; a living type without them cannot be made.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import java.util.HashMap;
import java.util.Map;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /** Players, and entities made without a type, get the plain living attributes. */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        if (type == null || type == EntityType.f_20532_) return LivingEntity.m_21183_().m_22265_();
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type.getId());
        return supplier;
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
