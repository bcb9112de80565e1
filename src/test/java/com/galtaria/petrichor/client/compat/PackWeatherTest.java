/*
 * Loads petrichor with Iris onto a bus once, then runs single frames against the shared LEVEL and
 * reads the texture back. It checks the uploaded values, that frames with the pack off or with no
 * level leave the texture unchanged, and that a ShaderData whose first start fails does not start
 * again.
 */
package com.galtaria.petrichor.client.compat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import example.Example;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PackWeatherTest {
    private static final ClientLevel LEVEL = new ClientLevel();
    private static IEventBus bus;

    @BeforeAll
    static void load() throws Exception {
        bus = Example.load("iris:1.8.0");
        // Thunder stays at 0.5; the level reports it times rain, so rain 0.6 gives a thunder level
        // of 0.3.
        LEVEL.thunder = 0.5F;
    }

    private static void weather(boolean pack, ClientLevel level, float rain) {
        IrisApi.getInstance().setShaderPackInUse(pack);
        Minecraft.getInstance().level = level;
        LEVEL.rain = rain;
    }

    @Test
    void fillsTheTextureForThePack() {
        weather(true, LEVEL, 0.6F);
        Example.frame(bus);
        float[] texels = Example.read();
        assertArrayEquals(new float[] {0.123F, 0.456F, 0.789F, 1F}, Arrays.copyOfRange(texels, 0, 4));
        assertArrayEquals(new float[] {0.6F, 0.4F, 0.4F}, Arrays.copyOfRange(texels, 12, 15), 1e-5F);
        assertArrayEquals(new float[] {1.5F}, Arrays.copyOfRange(texels, 20, 21), 1e-5F);
    }

    @Test
    void keepsTheTextureWithoutPackOrLevel() {
        weather(true, LEVEL, 0.6F);
        Example.frame(bus);
        float[] uploaded = Example.read();
        // With the pack off and rain changed to 0.2, the read-back must still hold the values
        // uploaded at rain 0.6.
        weather(false, LEVEL, 0.2F);
        Example.frame(bus);
        assertArrayEquals(uploaded, Example.read());
        weather(true, null, 0.2F);
        Example.frame(bus);
        assertArrayEquals(uploaded, Example.read());
    }

    @Test
    void stopsForGoodWhenTheTextureCannotBeMade() throws Exception {
        ShaderData data = new ShaderData("hoarfrost", 1);
        weather(true, LEVEL, 0.6F);
        // The first begin runs on a pool thread rather than the one that made the GL context and
        // gives false; the second, on the test's own thread, must also give false and register
        // nothing.
        assertFalse(CompletableFuture.supplyAsync(() -> data.begin(true)).get());
        assertFalse(data.begin(true));
        assertNull(Minecraft.getInstance().getTextureManager()
                .getTexture(ResourceLocation.fromNamespaceAndPath("hoarfrost", "shader_data")));
    }
}
