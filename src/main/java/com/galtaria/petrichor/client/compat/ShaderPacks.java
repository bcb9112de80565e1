package com.galtaria.petrichor.client.compat;

import com.mojang.logging.LogUtils;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.neoforged.fml.ModList;

import org.slf4j.Logger;

/** Whether a shader pack is in use, asked of Iris or Oculus through their shared public API. */
public final class ShaderPacks {
    /** Named by string, so the mod loads and runs without either shader mod present. */
    private static final String API = "net.irisshaders.iris.api.v0.IrisApi";
    private static final Logger LOGGER = LogUtils.getLogger();
    /** Never reset: after one failure, no pack counts as in use until restart. */
    private static boolean broken;
    /** isShaderPackInUse, bound to the API's instance; looked up once. */
    private static MethodHandle inUse;

    private ShaderPacks() {
    }

    public static boolean inUse() {
        if (broken || !(ModList.get().isLoaded("iris") || ModList.get().isLoaded("oculus"))) {
            return false;
        }
        try {
            if (inUse == null) {
                Class<?> api = Class.forName(API);
                MethodHandles.Lookup lookup = MethodHandles.publicLookup();
                Object instance = lookup.findStatic(api, "getInstance", MethodType.methodType(api)).invoke();
                inUse = lookup.findVirtual(api, "isShaderPackInUse", MethodType.methodType(boolean.class))
                        .bindTo(instance);
            }
            return (boolean) inUse.invokeExact();
        } catch (Throwable throwable) {
            broken = true;
            LOGGER.warn("A shader mod is installed, but whether a pack is in use could not be asked", throwable);
            return false;
        }
    }
}
