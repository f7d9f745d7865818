/*
 * Builds an options screen that edits the static Config fields in place. Settings are grouped
 * under category header rows in a scrolling list. Each row gets a setter lambda from addAllOptions
 * and calls it whenever its widget changes, so edits reach Config while the screen is still open.
 * The Done button returns to the screen that opened this one. The reset button writes fixed
 * defaults into Config and then rebuilds the whole list, because each row's widget was seeded with
 * the value it had when it was built.
 */
package dev.enderman.thanatophobia.client;

import dev.enderman.thanatophobia.Config;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class ConfigScreen extends Screen {
    private final Screen parentScreen;
    private ConfigOptionsList optionsList;

    public ConfigScreen(Screen parentScreen) {
        super(Component.m_237115_("config.thanatophobia.title"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void m_7856_() {
        // The list fills the space between y 32 and height minus 52 with 25-pixel rows. The two
        // buttons are placed under it.
        this.optionsList = new ConfigOptionsList(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 52, 25);
        // Rows must be added before the list is registered so the first frame already shows every
        // option.
        addAllOptions();
        this.m_7787_(this.optionsList);

        // Done button: 200 wide and centred, so on a screen 427 wide its x is 427 / 2 - 100 = 113.
        // It sits 27 pixels above the bottom edge and calls m_7379_, the same path as closing the
        // screen.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 27, 200, 20)
                .m_253136_());

        // Reset button, placed 23 pixels above Done and 2 pixels below the list's bottom edge at
        // height - 52. Defaults must be written before rebuildList, since the new rows read Config
        // while they are being built.
        this.m_142416_(Button.m_253074_(Component.m_237115_("config.thanatophobia.reset"), button -> {
            resetToDefaults();
            rebuildList();
        })
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 50, 200, 20)
                .m_253136_());
    }

    /**
     * The order of the calls is the order of the rows on screen. Header rows edit nothing. Each
     * other row gets the current Config value, a lambda that writes back the same field, and for
     * numbers the range that typed input is clamped to. Every option added here has a matching
     * line in resetToDefaults.
     */
    private void addAllOptions() {
        optionsList.addCategoryEntry(Component.m_237115_("config.thanatophobia.category.fear"));
        optionsList.addBooleanEntry("config.thanatophobia.fear_damage_enabled", Config.fearDamageEnabled, v -> Config.fearDamageEnabled = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_damage_amount", Config.fearDamageAmount, 0.0, 10.0, v -> Config.fearDamageAmount = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_gain_multiplier", Config.fearGainMultiplier, 0.0, 10.0, v -> Config.fearGainMultiplier = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_decay_multiplier", Config.fearDecayMultiplier, 0.0, 10.0, v -> Config.fearDecayMultiplier = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_darkness_gain", Config.fearDarknessGain, 0.0, 5.0, v -> Config.fearDarknessGain = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_damage_taken_gain", Config.fearDamageTakenGain, 0.0, 50.0, v -> Config.fearDamageTakenGain = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_low_health_gain", Config.fearLowHealthGain, 0.0, 5.0, v -> Config.fearLowHealthGain = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_hostile_biome_gain", Config.fearHostileBiomeGain, 0.0, 5.0, v -> Config.fearHostileBiomeGain = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_kill_villager_gain", Config.fearKillVillagerGain, 0.0, 100.0, v -> Config.fearKillVillagerGain = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_kill_animal_gain", Config.fearKillAnimalGain, 0.0, 100.0, v -> Config.fearKillAnimalGain = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_light_decay", Config.fearLightDecay, 0.0, 5.0, v -> Config.fearLightDecay = v);
        optionsList.addDoubleEntry("config.thanatophobia.fear_sleep_decay", Config.fearSleepDecay, 0.0, 100.0, v -> Config.fearSleepDecay = v);

        optionsList.addCategoryEntry(Component.m_237115_("config.thanatophobia.category.screamer"));
        optionsList.addBooleanEntry("config.thanatophobia.screamer_enabled", Config.screamerEnabled, v -> Config.screamerEnabled = v);
        optionsList.addDoubleEntry("config.thanatophobia.screamer_chance", Config.screamerChance, 0.0, 1.0, v -> Config.screamerChance = v);
        // Typed durations are held between 500 and 10000 milliseconds, so 200 is stored as 500.
        optionsList.addIntEntry("config.thanatophobia.screamer_duration_ms", Config.screamerDurationMs, 500, 10000, v -> Config.screamerDurationMs = v);
        optionsList.addDoubleEntry("config.thanatophobia.screamer_fear_reset", Config.screamerFearReset, 0.0, 100.0, v -> Config.screamerFearReset = v);

        optionsList.addCategoryEntry(Component.m_237115_("config.thanatophobia.category.hud"));
        optionsList.addBooleanEntry("config.thanatophobia.fear_bar_enabled", Config.fearBarEnabled, v -> Config.fearBarEnabled = v);
        // Both offsets accept -500 to 500.
        optionsList.addIntEntry("config.thanatophobia.fear_bar_x_offset", Config.fearBarXOffset, -500, 500, v -> Config.fearBarXOffset = v);
        optionsList.addIntEntry("config.thanatophobia.fear_bar_y_offset", Config.fearBarYOffset, -500, 500, v -> Config.fearBarYOffset = v);

        optionsList.addCategoryEntry(Component.m_237115_("config.thanatophobia.category.audio"));
        optionsList.addBooleanEntry("config.thanatophobia.breathing_enabled", Config.breathingEnabled, v -> Config.breathingEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.heartbeat_enabled", Config.heartbeatEnabled, v -> Config.heartbeatEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.ambient_horror_enabled", Config.ambientHorrorEnabled, v -> Config.ambientHorrorEnabled = v);
        optionsList.addDoubleEntry("config.thanatophobia.volume_multiplier", Config.volumeMultiplier, 0.0, 3.0, v -> Config.volumeMultiplier = v);

        optionsList.addCategoryEntry(Component.m_237115_("config.thanatophobia.category.effects"));
        optionsList.addBooleanEntry("config.thanatophobia.vignette_enabled", Config.vignetteEnabled, v -> Config.vignetteEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.desaturation_enabled", Config.desaturationEnabled, v -> Config.desaturationEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.screen_shake_enabled", Config.screenShakeEnabled, v -> Config.screenShakeEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.darkness_enabled", Config.darknessEnabled, v -> Config.darknessEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.blindness_on_watcher", Config.blindnessOnWatcherEnabled, v -> Config.blindnessOnWatcherEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.chromatic_aberration", Config.chromaticAberrationEnabled, v -> Config.chromaticAberrationEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.scan_lines", Config.scanLinesEnabled, v -> Config.scanLinesEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.paranormal_enabled", Config.paranormalEnabled, v -> Config.paranormalEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.fear_phrases_enabled", Config.fearPhrasesEnabled, v -> Config.fearPhrasesEnabled = v);
        optionsList.addBooleanEntry("config.thanatophobia.block_item_fear", Config.blockItemFearEnabled, v -> Config.blockItemFearEnabled = v);
    }

    /**
     * Sets all 33 options shown in addAllOptions. The values take effect in Config at once, but
     * the rows on screen only show them after rebuildList.
     */
    private void resetToDefaults() {
        Config.fearDamageEnabled = true;
        Config.fearDamageAmount = 0.1;
        Config.fearGainMultiplier = 1.0;
        Config.fearDecayMultiplier = 1.0;
        Config.fearDarknessGain = 0.05;
        Config.fearDamageTakenGain = 2.0;
        Config.fearLowHealthGain = 0.08;
        Config.fearHostileBiomeGain = 0.03;
        Config.fearKillVillagerGain = 15.0;
        Config.fearKillAnimalGain = 3.0;
        Config.fearLightDecay = 0.03;
        Config.fearSleepDecay = 30.0;
        Config.screamerEnabled = true;
        Config.screamerChance = 0.12;
        Config.screamerDurationMs = 1800;
        Config.screamerFearReset = 40.0;
        Config.fearBarEnabled = true;
        Config.fearBarXOffset = 0;
        Config.fearBarYOffset = 0;
        Config.breathingEnabled = true;
        Config.heartbeatEnabled = true;
        Config.ambientHorrorEnabled = true;
        Config.volumeMultiplier = 1.0;
        Config.vignetteEnabled = true;
        Config.desaturationEnabled = true;
        Config.screenShakeEnabled = true;
        Config.darknessEnabled = true;
        Config.paranormalEnabled = true;
        Config.fearPhrasesEnabled = true;
        Config.blindnessOnWatcherEnabled = true;
        Config.chromaticAberrationEnabled = true;
        Config.scanLinesEnabled = true;
        Config.blockItemFearEnabled = true;
    }

    /**
     * The old list is removed from the screen first. Otherwise both lists would stay registered
     * and the stale rows would keep receiving input. The new list uses the same layout as m_7856_.
     */
    private void rebuildList() {
        if (optionsList != null) {
            this.m_169411_(optionsList);
        }
        this.optionsList = new ConfigOptionsList(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 52, 25);
        addAllOptions();
        this.m_7787_(this.optionsList);
    }

    /**
     * The list is registered only through m_7787_, so it is drawn here by hand, after the
     * background and before the title. The title is centred at y 12, and the super call draws the
     * two buttons on top.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        this.optionsList.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Switches back to the screen passed to the constructor. The Done button also ends up
        // here.
        this.f_96541_.m_91152_(this.parentScreen);
    }

    /**
     * An inner, non-static class, so its width overrides can read the enclosing screen's f_96543_.
     * It exposes typed add methods that wrap each value in the right row class.
     */
    public class ConfigOptionsList extends ContainerObjectSelectionList<ConfigOptionsList.Entry> {
        public ConfigOptionsList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
            super(minecraft, width, height, y0, y1, itemHeight);
            this.f_93394_ = false;
        }

        @Override
        public int m_7085_(Entry entry) {
            // Delegates unchanged to the superclass. The add methods below all go through it.
            return super.m_7085_(entry);
        }

        public void addCategoryEntry(Component text) {
            this.m_7085_(new CategoryEntry(text));
        }

        public void addBooleanEntry(String translationKey, boolean currentValue, Consumer<Boolean> setter) {
            this.m_7085_(new BooleanEntry(translationKey, currentValue, setter));
        }

        public void addDoubleEntry(String translationKey, double currentValue, double min, double max, Consumer<Double> setter) {
            this.m_7085_(new DoubleEntry(translationKey, currentValue, min, max, setter));
        }

        public void addIntEntry(String translationKey, int currentValue, int min, int max, Consumer<Integer> setter) {
            this.m_7085_(new IntEntry(translationKey, currentValue, min, max, setter));
        }

        @Override
        public int m_5759_() {
            // Rows are at most 400 pixels wide and keep 20 pixels of margin on each side of
            // narrower screens. A screen 320 wide gives 280, and one 854 wide gives 400.
            return Math.min(400, ConfigScreen.this.f_96543_ - 40);
        }

        @Override
        protected int m_5756_() {
            // Lies 4 pixels right of the centred rows' right edge. For a screen 854 wide: 427 +
            // 200 + 4 = 631.
            return ConfigScreen.this.f_96543_ / 2 + this.m_5759_() / 2 + 4;
        }

        /**
         * Common base for the four row kinds, so one list can hold headers and editable rows
         * together.
         */
        public abstract static class Entry extends ContainerObjectSelectionList.Entry<Entry> {
        }
    }

    /**
     * A header row with no child widgets, so it takes no clicks or focus and adds nothing to
     * narration.
     */
    public static class CategoryEntry extends ConfigOptionsList.Entry {
        private final Component text;

        public CategoryEntry(Component text) {
            this.text = text;
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            // The text is centred on the row and drawn 6 pixels below its top.
            guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, this.text, left + width / 2, top + 6, 0xFFFF5555);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return List.of();
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of();
        }
    }

    /**
     * A row whose on/off button is built once at 0,0 with the starting value, then moved into
     * place on every render. Each press calls the setter with the new Boolean.
     */
    public static class BooleanEntry extends ConfigOptionsList.Entry {
        private final CycleButton<Boolean> button;
        private final Component label;

        public BooleanEntry(String translationKey, boolean currentValue, Consumer<Boolean> setter) {
            this.label = Component.m_237115_(translationKey);
            this.button = CycleButton.m_168896_(
                    Component.m_237115_("config.thanatophobia.on"),
                    Component.m_237115_("config.thanatophobia.off")
            )
                    .m_168948_(currentValue)
                    .m_168936_(0, 0, 80, 20, this.label, (btn, val) -> setter.accept(val));
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            guiGraphics.m_280430_(Minecraft.m_91087_().f_91062_, this.label, left, top + 6, 0xFFFFFF);
            // The row's left and top change as the list scrolls, so the button is placed again
            // each frame at the row's right edge, 80 pixels from it.
            this.button.m_252865_(left + width - 80);
            this.button.m_253211_(top);
            this.button.m_93674_(80);
            this.button.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // Returning the button lets the list pass clicks and keys to it. An empty list here,
            // as in CategoryEntry, would make the button unclickable.
            return List.of(this.button);
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of(this.button);
        }
    }

    /**
     * A row with a text box for a decimal setting. The box parses and clamps its text on every
     * edit and writes the result through the setter.
     */
    public static class DoubleEntry extends ConfigOptionsList.Entry {
        private final EditBox editBox;
        private final Component label;
        private final double min;
        private final double max;
        private final Consumer<Double> setter;

        public DoubleEntry(String translationKey, double currentValue, double min, double max, Consumer<Double> setter) {
            this.label = Component.m_237115_(translationKey);
            this.min = min;
            this.max = max;
            this.setter = setter;
            this.editBox = new EditBox(Minecraft.m_91087_().f_91062_, 0, 0, 80, 18, Component.m_237113_(""));
            // Shown with three decimals, so 0.05 appears as "0.050". Locale.ROOT keeps a dot as
            // the decimal mark, which Double.parseDouble can read back.
            this.editBox.m_94144_(String.format(Locale.ROOT, "%.3f", currentValue));
            // Runs on every text change. "12" in a 0 to 10 row stores 10, while the box still
            // shows "12". Text that does not parse, such as "" or "-", only changes the text
            // colour and leaves Config holding its last value.
            this.editBox.m_94151_(text -> {
                try {
                    double val = Double.parseDouble(text);
                    val = Math.max(min, Math.min(max, val));
                    setter.accept(val);
                    this.editBox.m_94202_(0xE0E0E0);
                } catch (NumberFormatException e) {
                    this.editBox.m_94202_(0xFF5555);
                }
            });
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            guiGraphics.m_280430_(Minecraft.m_91087_().f_91062_, this.label, left, top + 6, 0xFFFFFF);
            this.editBox.m_252865_(left + width - 80);
            // The box is 18 high against the button's 20, and one extra pixel of offset moves it
            // down inside the 25-pixel row.
            this.editBox.m_253211_(top + 1);
            this.editBox.m_93674_(80);
            this.editBox.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return List.of(this.editBox);
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of(this.editBox);
        }
    }

    /**
     * The whole-number twin of DoubleEntry. Parsing uses Integer.parseInt, so text like "1.5" or a
     * number too large for an int is rejected and leaves the last stored value.
     */
    public static class IntEntry extends ConfigOptionsList.Entry {
        private final EditBox editBox;
        private final Component label;
        private final int min;
        private final int max;
        private final Consumer<Integer> setter;

        public IntEntry(String translationKey, int currentValue, int min, int max, Consumer<Integer> setter) {
            this.label = Component.m_237115_(translationKey);
            this.min = min;
            this.max = max;
            this.setter = setter;
            this.editBox = new EditBox(Minecraft.m_91087_().f_91062_, 0, 0, 80, 18, Component.m_237113_(""));
            // Plain decimal digits, which Integer.parseInt reads back unchanged.
            this.editBox.m_94144_(String.valueOf(currentValue));
            this.editBox.m_94151_(text -> {
                try {
                    int val = Integer.parseInt(text);
                    // Out-of-range input is clamped before it is stored. "-600" in an offset row
                    // stores -500.
                    val = Math.max(min, Math.min(max, val));
                    setter.accept(val);
                    this.editBox.m_94202_(0xE0E0E0);
                } catch (NumberFormatException e) {
                    this.editBox.m_94202_(0xFF5555);
                }
            });
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            guiGraphics.m_280430_(Minecraft.m_91087_().f_91062_, this.label, left, top + 6, 0xFFFFFF);
            // Placed the same way as DoubleEntry, against the row's right edge and one pixel down.
            this.editBox.m_252865_(left + width - 80);
            this.editBox.m_253211_(top + 1);
            this.editBox.m_93674_(80);
            this.editBox.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // Returning the box lets the list route focus and typing to it.
            return List.of(this.editBox);
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of(this.editBox);
        }
    }
}
