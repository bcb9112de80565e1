package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

/** Stand-in for NeoForge's mod description: only its version. */
public interface IModInfo {
    ArtifactVersion getVersion();
}
