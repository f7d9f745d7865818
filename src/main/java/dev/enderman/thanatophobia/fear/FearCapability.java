/*
 * Attaches one FearData instance per provider and exposes it through Forge's capability lookup and
 * NBT save and load. The instance is created on first use by whichever comes first, a capability
 * query or serialization, and all later calls share it.
 */
package dev.enderman.thanatophobia.fear;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Capability provider para FearData en cada jugador.
 */
public class FearCapability implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    public static final Capability<FearData> FEAR_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    private FearData data = null;
    /**
     * LazyOptional calls createFearData only when first resolved, so it returns the same object
     * that serializeNBT or deserializeNBT may already have made.
     */
    private final LazyOptional<FearData> optional = LazyOptional.of(this::createFearData);

    private FearData createFearData() {
        if (this.data == null) {
            this.data = new FearData();
        }
        return this.data;
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Identity check against the static token, so any other capability gets an empty optional.
        if (cap == FEAR_CAPABILITY) {
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return createFearData().serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        createFearData().deserializeNBT(nbt);
    }
}
