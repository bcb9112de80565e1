package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;

/** Stand-in for Minecraft's client level: it answers what the host sets in its fields. */
public final class ClientLevel {
    public DimensionType dimension = new DimensionType(true, false);
    public Biome biome = new Biome(Biome.Precipitation.RAIN);
    public float rain;
    public float thunder;
    public float timeOfDay;
    public int skyFlashTime;
    public boolean seesSky = true;

    public DimensionType dimensionType() {
        return dimension;
    }

    public float getRainLevel(float partialTick) {
        return rain;
    }

    /** As in the game, the thunder level times the rain level. */
    public float getThunderLevel(float partialTick) {
        return thunder * rain;
    }

    public float getTimeOfDay(float partialTick) {
        return timeOfDay;
    }

    public int getSkyFlashTime() {
        return skyFlashTime;
    }

    public boolean canSeeSky(BlockPos pos) {
        return seesSky;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return () -> biome;
    }
}
