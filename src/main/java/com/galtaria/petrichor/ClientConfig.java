/*
 * Defines the one client option, whether rain follows Living Wind's wind (on by default), on a
 * spec that Petrichor registers.
 */
package com.galtaria.petrichor;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The client config, registered by {@link Petrichor}. */
public final class ClientConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue LIVING_WIND = BUILDER
            .comment("Whether the rain blows with the wind of Living Wind, when it is installed")
            .define("livingWind", true);

    /**
     * Built after the define above, since static fields initialize in textual order.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private ClientConfig() {
    }
}
