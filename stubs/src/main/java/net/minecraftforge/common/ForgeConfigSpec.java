// Stand-in for Forge (not Forge): a config spec whose values know their path and default.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** The value at a dotted path such as "fear.fear_damage_enabled", or null. */
    public ConfigValue<?> getValue(String path) {
        return values.stream().filter(v -> v.getPath().equals(path)).findFirst().orElse(null);
    }

    public static class Builder {
        private final List<String> categories = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String category) {
            categories.add(category);
            return this;
        }

        public Builder pop() {
            if (categories.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root");
            categories.remove(categories.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            // Ignores the comment, which Forge writes into the config file.
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        /**
         * Min and max are ignored here, so nothing rejects or corrects out-of-range values as
         * Forge does.
         */
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue));
        }

        public ForgeConfigSpec build() {
            if (!categories.isEmpty()) throw new IllegalStateException("Unpopped categories " + categories);
            return new ForgeConfigSpec(new ArrayList<>(values));
        }

        private String path(String name) {
            return categories.isEmpty() ? name : String.join(".", categories) + "." + name;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        /**
         * Stores the value; Forge's set writes to the loaded config and throws if none is loaded.
         */
        public void set(T value) {
            this.value = value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /**
         * Forge returns this path as a list of names, not a dotted string.
         */
        public String getPath() {
            return path;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, Double defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Integer defaultValue) {
            super(path, defaultValue);
        }
    }
}
