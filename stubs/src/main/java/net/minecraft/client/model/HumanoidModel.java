// Stand-in for Minecraft 1.20.1 (not the game): a humanoid model built from a baked part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart root;

    public HumanoidModel(ModelPart root) { this.root = root; }

    public ModelPart root() { return root; }
}
