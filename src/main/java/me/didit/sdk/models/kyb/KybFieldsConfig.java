/*
 * Holds per-field KYB rules keyed by field name and answers whether a field is shown or required.
 * A default configuration is built once in the static block from the configurable field list.
 * resolve layers caller overrides over a copy of those defaults, and returns the shared DEFAULT
 * instance when no overrides are given.
 */
package me.didit.sdk.models.kyb;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.MapsKt;

/**
 * Resolved per-field KYB rules.
 *
 * `incorporation_date` is required by default; every other field is optional by default.
 */
public final class KybFieldsConfig {
    public static final Companion Companion = new Companion(null);

    private final Map<String, KybFieldRule> rules;

    private KybFieldsConfig(Map<String, KybFieldRule> rules) {
        this.rules = rules;
    }

    public KybFieldsConfig(Map<String, KybFieldRule> rules, DefaultConstructorMarker marker) {
        this(rules);
    }

    /**
     * Returns true when the field is both enabled AND required.
     */
    public boolean isRequired(String key) {
        // A key with no rule counts as neither shown nor required, here and in isShown.
        KybFieldRule rule = rules.get(key);
        return rule != null && rule.getEnabled() && rule.getRequired();
    }

    /** True when the field is enabled. */
    public boolean isShown(String key) {
        KybFieldRule rule = rules.get(key);
        return rule != null && rule.getEnabled();
    }

    public static final KybFieldsConfig DEFAULT;

    static {
        List<String> fields = KybRegistryFieldsKt.getKYB_CONFIGURABLE_FIELDS();
        int capacity = MapsKt.mapCapacity(CollectionUtils.sizeOrDefault(fields));
        Map<String, KybFieldRule> defaults = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (String key : fields) {
            // Every configurable field starts enabled; the second argument makes only
            // incorporation_date required.
            defaults.put(key, new KybFieldRule(true, Intrinsics.areEqual(key, "incorporation_date")));
        }
        // DEFAULTS and DEFAULT's rules refer to the same map, which resolve copies rather than
        // edits.
        DEFAULTS = defaults;
        DEFAULT = new KybFieldsConfig(defaults);
    }

    private static final Map<String, KybFieldRule> DEFAULTS;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KybFieldsConfig getDEFAULT() { return KybFieldsConfig.DEFAULT; }

        public final KybFieldsConfig resolve(Map<String, KybFieldRule> overrides) {
            if (overrides == null) return getDEFAULT();
            Map<String, KybFieldRule> merged = new LinkedHashMap<>(KybFieldsConfig.DEFAULTS);
            // Override entries replace defaults key by key, and keys outside the configurable list
            // are appended after them. For example, overriding website with enabled and required
            // makes isRequired("website") true, while incorporation_date stays required.
            merged.putAll(overrides);
            return new KybFieldsConfig(merged, null);
        }

        private Companion() {}
    }

    /** Kotlin callers write KybFieldsConfig.resolve(overrides). */
    public static KybFieldsConfig resolve(Map<String, KybFieldRule> overrides) {
        return Companion.resolve(overrides);
    }

    public static final int $stable = 8;
}
