/*
 * Loads petrichor with Iris and Living Wind, turns a pack on, and compares floats 4 to 6 of the
 * texture after one frame under each wind state and option value.
 */
package com.galtaria.petrichor.compat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galtaria.petrichor.ClientConfig;
import com.macatmovie.livingwind.api.ClientWindApi;

import example.Example;

import java.util.Arrays;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.bus.api.IEventBus;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LivingWindTest {
    private static IEventBus bus;

    @BeforeAll
    static void load() throws Exception {
        bus = Example.load("iris:1.8.0,livingwind:1.0");
        IrisApi.getInstance().setShaderPackInUse(true);
        Minecraft.getInstance().level = new ClientLevel();
    }

    private static float[] wind(boolean config) {
        ClientConfig.LIVING_WIND.set(config);
        Example.frame(bus);
        return Arrays.copyOfRange(Example.read(), 4, 7);
    }

    @Test
    void theRainBlowsWithLivingWind() {
        ClientWindApi.setWind(true, 0.68F, 90F);
        assertArrayEquals(new float[] {-1F, 0F, 0.2F}, wind(true), 1e-5F);
        // With the option off, the own wind gives these values: time 0 means angle 0 and direction
        // (1, 0), and the speed is 0.1 × (1 + level 0) = 0.1.
        assertArrayEquals(new float[] {1F, 0F, 0.1F}, wind(false), 1e-5F);
    }

    @Test
    void keepsTheScaleInBoundsAndTheOwnWindWithoutAState() {
        ClientWindApi.setWind(true, 10F, 90F);
        // Strengths 10 and 0.01 give 0.2 and 0.03, the two ends the third float is held to.
        assertEquals(0.2F, wind(true)[2], 1e-5F);
        ClientWindApi.setWind(true, 0.01F, 90F);
        assertEquals(0.03F, wind(true)[2], 1e-5F);
        // A NaN strength, and then no wind state, both fall back to the own wind, whose x is 1 at
        // time 0.
        ClientWindApi.setWind(true, Float.NaN, 90F);
        assertEquals(1F, wind(true)[0]);
        ClientWindApi.setWind(false, 0.68F, 90F);
        assertEquals(1F, wind(true)[0]);
    }
}
