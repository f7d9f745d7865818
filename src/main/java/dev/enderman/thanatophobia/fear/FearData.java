/*
 * Holds one player's fear level, kept within 0–100 by its setters, plus two countdown cooldowns,
 * and converts all three to and from a CompoundTag.
 */
package dev.enderman.thanatophobia.fear;

import net.minecraft.nbt.CompoundTag;

/**
 * Datos de miedo almacenados por jugador usando Capabilities de Forge.
 */
public class FearData {

    private float fear = 0.0f;  // 0.0 - 100.0
    private int screamerCooldown = 0;
    private int fearDamageCooldown = 0;

    // ─── Getters / Setters principales ───────────────────────────────────────

    public float getFear() {
        return fear;
    }

    public void setFear(float value) {
        // setFear, addFear and reduceFear all pass through this clamp: fear 95 plus 10 stores 100,
        // and fear 3 minus 5 stores 0.
        this.fear = Math.max(0.0f, Math.min(100.0f, value));
    }

    public void addFear(float amount) {
        setFear(this.fear + amount);
    }

    public void reduceFear(float amount) {
        setFear(this.fear - amount);
    }

    /**
     * Devuelve el nivel de miedo como porcentaje (0.0 - 1.0).
     */
    public float getFearPercent() {
        // For example, a fear of 45 gives 0.45.
        return fear / 100.0f;
    }

    // ─── Cooldowns ───────────────────────────────────────────────────────────

    public int getScreamerCooldown() {
        return screamerCooldown;
    }

    public void setScreamerCooldown(int ticks) {
        this.screamerCooldown = ticks;
    }

    public void tickScreamerCooldown() {
        // Decrements only while positive, so the count stops at zero, and calling this once per
        // tick makes the set value a number of ticks.
        if (screamerCooldown > 0) screamerCooldown--;
    }

    public int getFearDamageCooldown() {
        return fearDamageCooldown;
    }

    public void setFearDamageCooldown(int ticks) {
        this.fearDamageCooldown = ticks;
    }

    public void tickFearDamageCooldown() {
        if (fearDamageCooldown > 0) fearDamageCooldown--;
    }

    // ─── Serialización NBT ───────────────────────────────────────────────────

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // These key strings must match the ones read in deserializeNBT, since renaming either side
        // loses the value on load.
        tag.m_128350_("fear", fear);
        tag.m_128405_("screamerCooldown", screamerCooldown);
        tag.m_128405_("fearDamageCooldown", fearDamageCooldown);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        this.fear = tag.m_128457_("fear");
        this.screamerCooldown = tag.m_128451_("screamerCooldown");
        this.fearDamageCooldown = tag.m_128451_("fearDamageCooldown");
    }

    /**
     * Copies all three fields, so both cooldowns carry over along with fear.
     */
    public void copyFrom(FearData other) {
        this.fear = other.fear;
        this.screamerCooldown = other.screamerCooldown;
        this.fearDamageCooldown = other.fearDamageCooldown;
    }
}
