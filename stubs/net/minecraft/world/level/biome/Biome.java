package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's biome: what falls in it. */
public record Biome(Precipitation precipitation) {
    public Precipitation getPrecipitationAt(BlockPos pos) {
        return precipitation;
    }

    public enum Precipitation {
        NONE, RAIN, SNOW
    }
}
