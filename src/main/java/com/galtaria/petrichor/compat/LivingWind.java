package com.galtaria.petrichor.compat;

import com.mojang.logging.LogUtils;
import com.galtaria.petrichor.ClientConfig;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.util.Mth;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;

/**
 * Takes the wind from Living Wind, when it is installed and enabled in the config,
 * and carries it into the rain.
 * <p>
 * Its API is reached by reflection, so a missing or changed API only switches this
 * off with a warning; the rain then keeps its own wind.
 */
public final class LivingWind {
    /** The mod id as known to {@code ModList}. */
    public static final String MOD_ID = "livingwind";

    /**
     * Named by string, so the mod loads and runs without Living Wind present.
     */
    private static final String CLIENT_API = "com.macatmovie.livingwind.api.ClientWindApi";

    /** Living Wind's usual strength in clear weather, and what rain and thunder add to it. */
    private static final float CLEAR = 0.34F;
    private static final float RAIN = 0.31F;
    private static final float THUNDER = 0.57F;

    /** The weakest scale the rain's wind is given. */
    private static final float MIN_SCALE = 0.3F;

    /** The strongest scale the rain's wind is given. */
    private static final float MAX_SCALE = 2F;

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Null means not checked yet. If ModList is null at the first call, false is cached for good.
     */
    private static Boolean loaded;
    /**
     * Never reset: after one failure, the rain keeps its own wind until restart.
     */
    private static volatile boolean broken;

    private static MethodHandle hasWindState;
    private static MethodHandle strength;
    private static MethodHandle direction;

    private LivingWind() {
    }

    /** Whether Living Wind is loaded. */
    public static boolean loaded() {
        if (loaded == null) {
            ModList mods = ModList.get();
            loaded = mods != null && mods.isLoaded(MOD_ID);
        }

        return loaded;
    }

    /** Whether its wind should be read: loaded, enabled in the config and not failed. */
    public static boolean active() {
        return !broken && loaded() && ClientConfig.LIVING_WIND.get();
    }

    /**
     * Reads Living Wind's wind into {@code out}: the direction as x and z, and its
     * strength relative to its usual strength for the given weather.
     *
     * @param rain    the current rain level
     * @param thunder the current thunder level
     * @return {@code false} if not active, if Living Wind has no wind state, or if its
     *         values are not finite
     */
    public static boolean read(float rain, float thunder, float[] out) {
        // findApi runs only while active, so nothing is looked up when Living Wind is off.
        if (!active() || !findApi()) {
            return false;
        }

        try {
            // invokeExact needs these casts to match the looked-up types exactly. A mismatch
            // throws, which disables this class.
            if (!(boolean) hasWindState.invokeExact()) {
                return false;
            }

            float now = (float) strength.invokeExact();
            float degrees = (float) direction.invokeExact();
            if (!Float.isFinite(now) || !Float.isFinite(degrees)) {
                return false;
            }

            // 0° gives (0, 1) and 90° gives (-1, 0).
            float radians = degrees * Mth.DEG_TO_RAD;
            out[0] = -Mth.sin(radians);
            out[1] = Mth.cos(radians);
            // Clear weather has a usual strength of 0.34, so a strength of 0.68 gives 2. Full rain
            // and thunder have a usual strength of 1.22, so a strength of 0.2 is raised to 0.3.
            out[2] = Mth.clamp(now / usualStrength(rain, thunder), MIN_SCALE, MAX_SCALE);
            return true;
        } catch (Throwable throwable) {
            disable("reading its wind failed", throwable);
            return false;
        }
    }

    /** Living Wind's usual strength for the given rain and thunder levels. */
    static float usualStrength(float rain, float thunder) {
        // This is at least 0.34 for non-negative levels, so the division in read never divides by
        // zero.
        return CLEAR + RAIN * rain + THUNDER * thunder;
    }

    private static boolean findApi() {
        // direction is assigned last, so once it is non-null all three handles were found.
        if (direction != null) {
            return true;
        }

        try {
            Class<?> api = Class.forName(CLIENT_API);
            // The public lookup finds only public static methods of a public class.
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            hasWindState = lookup.findStatic(api, "hasWindState", MethodType.methodType(boolean.class));
            strength = lookup.findStatic(api, "globalStrength", MethodType.methodType(float.class));
            direction = lookup.findStatic(api, "directionDegrees", MethodType.methodType(float.class));
            LOGGER.info("The rain blows with the wind of Living Wind");
            return true;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException throwable) {
            disable("its wind could not be found", throwable);
            return false;
        }
    }

    private static void disable(String reason, Throwable cause) {
        broken = true;
        LOGGER.warn("Living Wind is installed, but {}; the rain keeps its own wind", reason, cause);
    }
}
