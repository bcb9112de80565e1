package com.galtaria.petrichor.client;

import com.galtaria.petrichor.compat.LivingWind;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;

/** The weather as the client sees it, taken from the level once a client tick. */
public final class ClientWeather {
    /** Full rain soaks the ground in 30 seconds (600 ticks); it dries in five minutes. */
    private static final float SOAK = 1F / 600F;
    private static final float DRY = 1F / 6000F;
    /** The rain's own wind in clear weather; it grows with the level. */
    private static final float WIND = 0.1F;
    private static final float[] LIVING_WIND = new float[3];
    private static float rain;
    private static float thunder;
    private static float wetness;
    private static float windX;
    private static float windZ;

    private ClientWeather() {
    }

    static void tick(ClientLevel level) {
        rain = level.getRainLevel(1F);
        thunder = level.getThunderLevel(1F);
        wetness += Mth.clamp(rain - wetness, -DRY, SOAK);
        float speed = WIND * (1F + level());
        // The own wind turns once a day.
        float angle = level.getTimeOfDay(1F) * 2F * (float) Math.PI;
        float x = Mth.cos(angle);
        float z = Mth.sin(angle);
        if (LivingWind.read(rain, thunder, LIVING_WIND)) {
            x = LIVING_WIND[0];
            z = LIVING_WIND[1];
            speed *= LIVING_WIND[2];
        }
        windX = x * speed;
        windZ = z * speed;
    }

    public static float rain() {
        return rain;
    }

    /** 0 when clear, 1 in full rain, 3 in a full thunderstorm. */
    public static float level() {
        return rain + 2F * thunder;
    }

    public static float intensity() {
        return rain + thunder;
    }

    /** The clear share of the sky. */
    public static float sunshine() {
        return 1F - rain;
    }

    public static float wetness() {
        return wetness;
    }

    public static float windX() {
        return windX;
    }

    public static float windZ() {
        return windZ;
    }
}
