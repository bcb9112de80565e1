package net.minecraft.world.level.dimension;

/** Stand-in for Minecraft's dimension type. */
public record DimensionType(boolean hasSkyLight, boolean hasCeiling) {
}
