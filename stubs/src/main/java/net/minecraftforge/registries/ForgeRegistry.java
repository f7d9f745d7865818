// Stand-in for Forge (not Forge): a registry kept in two maps; every registry made is listed in ALL.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    public static final List<ForgeRegistry<?>> ALL = new ArrayList<>();
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(String name) {
        this.key = ResourceKey.m_135788_(new ResourceLocation(name));
        ALL.add(this);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        values.put(id, value);
        keys.put(value, id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public V getValue(ResourceLocation id) {
        // A missing id gives null here even for items, where Forge returns the registry's default
        // entry.
        return values.get(id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }
}
