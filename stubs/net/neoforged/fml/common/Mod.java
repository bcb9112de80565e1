package net.neoforged.fml.common;

/** Stand-in for NeoForge's mark of the class that it makes when it loads a mod. */
public @interface Mod {
    String value();
}
