package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

/** Stand-in for NeoForge's mark of a class whose static listeners go on the game's bus. */
public @interface EventBusSubscriber {
    String modid();

    Dist[] value();
}
