package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/** Stand-in for NeoForge's loaded mod: its version, and the configs that it registers. */
public final class ModContainer {
    private final IModInfo info;

    ModContainer(String version) {
        ArtifactVersion parsed = new DefaultArtifactVersion(version);
        info = () -> parsed;
    }

    public IModInfo getModInfo() {
        return info;
    }

    /** Registering loads the config, so that its values can be read. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load();
    }
}
