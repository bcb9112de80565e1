package net.neoforged.neoforge.common;

/** Stand-in for NeoForge's config spec: boolean values that can be read once the spec is loaded. */
public final class ModConfigSpec {
    private boolean loaded;

    /** Called by ModContainer.registerConfig. */
    public void load() {
        loaded = true;
    }

    public static final class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        /**
         * Drops the comment; NeoForge's builder keeps it for the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return spec.new BooleanValue(defaultValue);
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public final class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            if (!loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
