// Stand-in of net.minecraftforge.common.ForgeConfigSpec (Forge 47); the TOML file is read and written with night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
        this.values.forEach(v -> v.spec = this);
    }

    /** Host: creates or reads the file, corrects missing or invalid values (out-of-range numbers are clamped,
     *  invalid list elements dropped, anything else reset to the default), saves it if anything changed, caches the values. */
    public synchronized void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean changed = !Files.exists(file);
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance()).sync()
                .preserveInsertionOrder().writingMode(WritingMode.REPLACE).build()) {
            cfg.load();
            for (ConfigValue<?> v : values) {
                Object raw = cfg.get(v.path), fixed = v.corrector.apply(raw);
                if (!same(raw, fixed)) {
                    cfg.set(v.path, fixed);
                    changed = true;
                }
                changed |= comment(cfg, v.path, v.comment);
                v.cached = fixed;
            }
            for (Map.Entry<List<String>, String> e : sectionComments.entrySet()) changed |= comment(cfg, e.getKey(), e.getValue());
            if (changed) cfg.save();
        }
        loaded = true;
    }

    private static boolean same(Object raw, Object fixed) {
        return Objects.equals(raw, fixed) || raw instanceof Number a && fixed instanceof Number b && a.doubleValue() == b.doubleValue();
    }

    private static boolean comment(CommentedFileConfig cfg, List<String> path, String text) {
        if (text == null || text.equals(cfg.getComment(path))) return false;
        cfg.setComment(path, text);
        return true;
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            current.addAll(Arrays.asList(path.split("\\.")));
            if (comment != null) sectionComments.put(List.copyOf(current), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            current.remove(current.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(), split(path), o -> o != null && defaultValue.getClass().isInstance(o) ? o : defaultValue, null);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), split(path), o -> o instanceof Boolean ? o : defaultValue, null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), split(path), o -> o instanceof Integer || o instanceof Long
                    ? (int) Math.max(min, Math.min(max, ((Number) o).longValue())) : defaultValue, range(min, max, Integer.MAX_VALUE));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), split(path), o -> o instanceof Number n && !Double.isNaN(n.doubleValue())
                    ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue, range(min, max, Double.MAX_VALUE));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            List<? extends T> def = defaultSupplier.get();
            return add(new ConfigValue<>(), path, o -> o instanceof List<?> l ? l.stream().filter(elementValidator).toList() : def, null);
        }

        /**
         * A comment set after the last define or push is dropped silently; Forge's build rejects
         * such a leftover comment.
         */
        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values, sectionComments);
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }

        private static String range(Object min, Object max, Object top) {
            return "Range: " + (max.equals(top) ? "> " + min : min + " ~ " + max);
        }

        private <V extends ConfigValue<?>> V add(V added, List<String> path, Function<Object, Object> corrector, String rangeText) {
            ConfigValue<?> value = added;
            List<String> full = new ArrayList<>(current);
            full.addAll(path);
            value.path = List.copyOf(full);
            value.corrector = corrector;
            value.comment = comment == null ? rangeText : rangeText == null ? comment : comment + "\n" + rangeText;
            comment = null;
            values.add(value);
            return added;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private List<String> path;
        private String comment;
        private Function<Object, Object> corrector;
        private ForgeConfigSpec spec;
        private Object cached;

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            // Throws IllegalStateException for an unbuilt spec; Forge checks this with Guava's
            // checkNotNull, which throws NullPointerException.
            if (spec == null) throw new IllegalStateException("Cannot get config value before spec is built");
            if (!spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return (T) cached;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class DoubleValue extends ConfigValue<Double> {}
}
