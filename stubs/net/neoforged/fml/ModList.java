package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Stand-in for NeoForge's list of loaded mods, filled by the host. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /** The host's part: loads a mod at a version, or replaces the loaded one. */
    public ModContainer add(String modId, String version) {
        mods.put(modId, new ModContainer(version));
        return mods.get(modId);
    }
}
