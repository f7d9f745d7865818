/*
 * Scores how a player's surroundings and held items push a fear value up or down, using two static
 * lookup tables filled once at class load. calculateNearbyBlockFear scans a box around the player
 * and adds each listed block's weight, scaled down by distance. calculateHeldItemFear adds the
 * weights of the main-hand and off-hand items, looked up by registry id. Both return a sum that is
 * not clamped, where positive raises fear and negative lowers it, and neither keeps state between
 * calls. The two getters expose the same maps the calculations read.
 */
package dev.enderman.thanatophobia.fear;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItemFearModifiers {

    // ─────────────────────────────────────────────
    // BLOQUES QUE MODIFICAN EL MIEDO
    // ─────────────────────────────────────────────
    private static final Map<Block, Float> BLOCK_PROXIMITY_MODIFIERS = new HashMap<>();

    // ─────────────────────────────────────────────
    // ITEMS QUE MODIFICAN EL MIEDO
    // ─────────────────────────────────────────────
    private static final Map<String, Float> ITEM_HELD_MODIFIERS = new HashMap<>();

    // Radio en bloques para detectar bloques cercanos
    private static final int PROXIMITY_RADIUS = 5;

    static {
        // ── Bloques que aumentan el miedo ──
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50310_,            +0.04f);
        // Keys are Block instances, so the lookup matches the block itself whatever its state, and
        // a later put for the same block would replace the earlier weight.
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50312_,            +0.08f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50314_,            +0.04f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50318_,            +0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_260630_,           +0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50316_,            +0.06f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50311_,            +0.04f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50313_,            +0.08f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50315_,            +0.04f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50319_,            +0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_260585_,           +0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50317_,            +0.06f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50135_,            +0.02f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50136_,            +0.02f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50084_,            +0.05f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50682_,            +0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50139_,            +0.01f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50140_,            +0.01f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_220855_,           +0.05f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_220857_,           +0.08f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_220858_,           +0.12f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_152500_,           +0.06f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_220856_,           +0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50085_,            +0.10f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50723_,            +0.04f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50724_,            +0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50142_,            +0.06f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50257_,            +0.15f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50258_,            +0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50260_,            +0.10f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50033_,            +0.02f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50453_,            +0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50070_,            +0.06f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_152538_,           +0.01f);

        // ── Bloques que reducen el miedo ──
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50081_,            -0.02f);
        // Negative weights subtract from the same running sum, so nearby blocks of this group can
        // offset listed blocks of the first group.
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50082_,            -0.02f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50681_,            -0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50683_,            -0.06f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_152482_,           -0.01f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50141_,            -0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50701_,            -0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50386_,            -0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50144_,            -0.04f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50273_,            -0.15f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50066_,            -0.02f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50065_,            -0.02f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50131_,            -0.04f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50145_,            -0.03f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50276_,            -0.01f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50078_,            -0.02f);
        BLOCK_PROXIMITY_MODIFIERS.put(Blocks.f_50201_,            -0.03f);
    }

    static {
        // ── Items que reducen el fear al sostenerlos ──
        ITEM_HELD_MODIFIERS.put("minecraft:torch",              -0.015f);
        // Keys are full registry ids with the namespace, the same string form
        // calculateHeldItemFear builds, so an id written without the prefix would never match.
        ITEM_HELD_MODIFIERS.put("minecraft:lantern",            -0.02f);
        ITEM_HELD_MODIFIERS.put("minecraft:shield",             -0.01f);
        ITEM_HELD_MODIFIERS.put("minecraft:diamond_sword",      -0.01f);
        ITEM_HELD_MODIFIERS.put("minecraft:netherite_sword",    -0.015f);
        ITEM_HELD_MODIFIERS.put("minecraft:bow",                -0.005f);
        ITEM_HELD_MODIFIERS.put("minecraft:clock",              -0.01f);
        ITEM_HELD_MODIFIERS.put("minecraft:compass",            -0.01f);
        ITEM_HELD_MODIFIERS.put("minecraft:totem_of_undying",   -0.05f);

        // ── Items que aumentan el fear al sostenerlos ──
        ITEM_HELD_MODIFIERS.put("minecraft:skeleton_skull",      +0.03f);
        ITEM_HELD_MODIFIERS.put("minecraft:wither_skeleton_skull",+0.05f);
        ITEM_HELD_MODIFIERS.put("minecraft:zombie_head",         +0.03f);
        ITEM_HELD_MODIFIERS.put("minecraft:bone",                +0.015f);
        ITEM_HELD_MODIFIERS.put("minecraft:rotten_flesh",        +0.02f);
        ITEM_HELD_MODIFIERS.put("minecraft:spider_eye",          +0.015f);
        ITEM_HELD_MODIFIERS.put("minecraft:phantom_membrane",    +0.02f);
        ITEM_HELD_MODIFIERS.put("minecraft:ghast_tear",          +0.02f);
        ITEM_HELD_MODIFIERS.put("minecraft:nether_star",         +0.06f);
        ITEM_HELD_MODIFIERS.put("minecraft:wither_rose",        +0.04f);
    }

    // ─────────────────────────────────────────────
    // MÉTODOS PÚBLICOS
    // ─────────────────────────────────────────────

    /**
     * Calcula el incremento/decremento de miedo por bloques cercanos.
     */
    public static float calculateNearbyBlockFear(ServerPlayer player) {
        // The player's Level and BlockPos are read once, and every scanned position is an offset
        // from this fixed center.
        Level level = player.m_9236_();
        BlockPos center = player.m_20183_();
        float totalModifier = 0f;

        // Scans 11 × 5 × 11 = 605 positions per call: dx and dz run from -5 to 5 through
        // PROXIMITY_RADIUS, but dy runs only from -2 to 2, so changing the radius widens the box
        // horizontally but not vertically, and the cost grows with the square of the radius.
        for (int dx = -PROXIMITY_RADIUS; dx <= PROXIMITY_RADIUS; dx++) {
            for (int dy = -2; dy <= 2; dy++) { // menos rango vertical
                for (int dz = -PROXIMITY_RADIUS; dz <= PROXIMITY_RADIUS; dz++) {
                    BlockPos checkPos = center.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(checkPos);
                    Block block = state.m_60734_();
                    // Blocks absent from the table give null and are skipped, while each matching
                    // position adds again, so several copies of one block stack with no cap.
                    Float modifier = BLOCK_PROXIMITY_MODIFIERS.get(block);
                    if (modifier != null) {
                        // Atenuar por distancia
                        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        // Distance is divided by radius plus one so the center counts fully and
                        // the edge stays above zero: dist 0 gives 1, dist 3 gives 0.5, and dist 5
                        // gives 1 - 5/6 ≈ 0.167.
                        float attenuation = 1f - (float)(dist / (PROXIMITY_RADIUS + 1));
                        // The 0.2 floor also covers the box corners, where dist reaches sqrt(54) ≈
                        // 7.35 and attenuation turns negative. For example, a +0.15 block at dist
                        // 3 adds 0.075, and one at dist 5 adds 0.03.
                        totalModifier += modifier * Math.max(0.2f, attenuation);
                    }
                }
            }
        }
        // The sum is not bounded here, and if it is applied through FearData.addFear, setFear
        // clamps the stored fear to 0–100.
        return totalModifier;
    }

    /**
     * Calcula modificador de miedo según items sostenidos en manos.
     */
    public static float calculateHeldItemFear(ServerPlayer player) {
        float totalModifier = 0f;

        // Revisar mano principal
        ItemStack mainHand = player.m_21205_();
        // Empty stacks are skipped before the registry lookup.
        if (!mainHand.m_41619_()) {
            // The registry key's string form is namespace:path, the format used by the
            // ITEM_HELD_MODIFIERS keys.
            String itemId = ForgeRegistries.ITEMS.getKey(mainHand.m_41720_()).toString();
            Float modifier = ITEM_HELD_MODIFIERS.get(itemId);
            if (modifier != null) totalModifier += modifier;
        }

        // Revisar mano secundaria
        ItemStack offHand = player.m_21206_();
        // The off hand is checked on its own, so the same item in both hands counts twice: two
        // torches give -0.015 + -0.015 = -0.03.
        if (!offHand.m_41619_()) {
            String itemId = ForgeRegistries.ITEMS.getKey(offHand.m_41720_()).toString();
            Float modifier = ITEM_HELD_MODIFIERS.get(itemId);
            if (modifier != null) totalModifier += modifier;
        }

        // With the current table, a nether star in each hand gives the highest sum, +0.12, and a
        // totem of undying in each hand gives the lowest, -0.10.
        return totalModifier;
    }

    public static Map<Block, Float> getBlockModifiers() {
        // Returns the live map rather than a copy, so entries a caller adds or removes change what
        // calculateNearbyBlockFear sees.
        return BLOCK_PROXIMITY_MODIFIERS;
    }

    public static Map<String, Float> getItemModifiers() {
        // Also the live map, shared with calculateHeldItemFear.
        return ITEM_HELD_MODIFIERS;
    }
}
