// Stand-in for Forge 1.20.1 (not Forge): posted at each stage of drawing the level.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final float partialTick;

    public RenderLevelStageEvent(Stage stage, float partialTick) {
        this.stage = stage;
        this.partialTick = partialTick;
    }

    public Stage getStage() { return stage; }
    public float getPartialTick() { return partialTick; }

    public static class Stage {
        public static final Stage AFTER_SKY = new Stage(), AFTER_ENTITIES = new Stage(), AFTER_LEVEL = new Stage();
    }
}
