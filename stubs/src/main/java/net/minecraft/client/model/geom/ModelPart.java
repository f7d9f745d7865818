// Stand-in for Minecraft 1.20.1 (not the game): a baked model part, known by the layer it came from.
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {
}
