// Stand-in for Forge 1.20.1 (not Forge): the vanilla HUD overlays, in drawing order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE("vignette"), HOTBAR("hotbar"), CROSSHAIR("crosshair"),
    PLAYER_HEALTH("player_health"), FOOD_LEVEL("food_level"), EXPERIENCE_BAR("experience_bar");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) { type = new NamedGuiOverlay(new ResourceLocation("minecraft", id)); }

    public NamedGuiOverlay type() { return type; }
}
