// Stand-in, which here also reads the TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.Path;
import java.util.*;

public class ModConfigSpec {
    final List<ConfigValue<?>> values = new ArrayList<>();

    public void load(Path file) {
        // A missing file yields defaults here and nothing is written, whereas NeoForge writes a
        // default file.
        Config config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        values.forEach(value -> value.load(config.get(value.path)));
    }

    public static class Builder extends ModConfigSpec {
        /**
         * The comment is dropped here, whereas NeoForge attaches it to the next defined value.
         */
        public Builder comment(String comment) { return this; }
        public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(), path, defaultValue, false, true); }
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return add(new DoubleValue(), path, defaultValue, min, max); }
        public LongValue defineInRange(String path, long defaultValue, long min, long max) { return add(new LongValue(), path, defaultValue, min, max); }
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(new IntValue(), path, defaultValue, min, max); }
        /**
         * Returns the builder itself here, not a separate spec as in NeoForge.
         */
        public ModConfigSpec build() { return this; }

        private <T extends Comparable<T>, V extends ConfigValue<T>> V add(V value, String path, T defaultValue, T min, T max) {
            value.path = path;
            value.value = value.defaultValue = defaultValue;
            value.min = min;
            value.max = max;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        String path;
        T value, defaultValue, min, max;

        public T get() { return value; }

        // A value out of range is clamped into it; a missing or mistyped one takes the default.
        @SuppressWarnings("unchecked")
        void load(Object raw) {
            if (raw instanceof Number number && !(raw instanceof Double)) {
                raw = defaultValue instanceof Double ? number.doubleValue() : defaultValue instanceof Long ? number.longValue() : raw;
            }
            value = defaultValue.getClass().isInstance(raw) ? (T) raw : defaultValue;
            value = value.compareTo(min) < 0 ? min : value.compareTo(max) > 0 ? max : value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> { }
    public static class DoubleValue extends ConfigValue<Double> { }
    public static class LongValue extends ConfigValue<Long> { }
    public static class IntValue extends ConfigValue<Integer> { }
}
