// Stand-in for Minecraft 1.20.1 (not the game): the damage sources the mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    /** Damage with no attacker. */
    public DamageSource m_269425_() {
        return new DamageSource("generic", null);
    }
}
