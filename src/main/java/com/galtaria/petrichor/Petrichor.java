package com.galtaria.petrichor;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/** The mod, made by NeoForge when it loads it. */
@Mod("petrichor")
public final class Petrichor {
    public Petrichor(ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
    }
}
