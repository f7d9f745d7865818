// Stand-in for Minecraft 1.20.1 (not the game): position, rotations, movement, box, id and the Forge
// capabilities attached when the entity is made. No physics.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Entity implements ICapabilityProvider {
    public int f_19797_;
    /** Public here, and not final, so that a run can make it predictable. */
    public RandomSource f_19796_ = RandomSource.m_216327_();
    public boolean f_19794_;
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capabilitiesValid = true;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        // Gives the type id as a literal; the game returns the custom name or the type's
        // translatable name.
        return Component.m_237113_(type == null ? "entity" : type.getId());
    }

    public void m_8119_() {
        // Only counts ticks; the game's tick runs the entity's base tick.
        f_19797_++;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20188_() {
        return y + getEyeHeight();
    }

    protected float getEyeHeight() {
        return (type == null ? 1.8f : type.m_20679_()) * 0.85f;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public AABB m_20191_() {
        float halfWidth = (type == null ? 0.6f : type.m_20678_()) / 2;
        float height = type == null ? 1.8f : type.m_20679_();
        return new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + height, z + halfWidth);
    }

    public float m_20270_(Entity other) {
        Vec3 d = m_20182_().m_82546_(other.m_20182_());
        return (float) Math.sqrt(d.m_82526_(d));
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        // Any value is stored; the game refuses a non-finite rotation.
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        // The same holds here for a non-finite pitch.
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        return Vec3.m_82498_(xRot, yRot);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    /**
     * Empty here, so the setting is lost; the game stores it in synched data.
     */
    public void m_20242_(boolean noGravity) {
    }

    public boolean m_20147_() {
        return type != null && type.m_20672_();
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    /** Discards the entity; as in Forge, its capabilities are invalidated. */
    public void m_146870_() {
        removed = true;
        invalidateCaps();
    }

    public boolean m_213877_() {
        return removed;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    /** Saves the entity's state; serializable capability providers go under ForgeCaps. */
    @SuppressWarnings("unchecked")
    public CompoundTag m_20240_(CompoundTag tag) {
        // Only capabilities are written; the game also saves position, motion, rotation, UUID and
        // more.
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                caps.m_128365_(key.toString(), ((INBTSerializable<net.minecraft.nbt.Tag>) serializable).serializeNBT());
            }
        });
        tag.m_128365_("ForgeCaps", caps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void m_20258_(CompoundTag tag) {
        // Only capability data is read back; position and the rest stay as they are, unlike the
        // game.
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && caps.m_128441_(key.toString())) {
                ((INBTSerializable<net.minecraft.nbt.Tag>) serializable).deserializeNBT(caps.m_128423_(key.toString()));
            }
        });
    }
}
