/*
 * Runs with hoarfrost but no shader mod, under full rain in a snow biome: it checks coveredShare
 * as hoarfrost's version and the dimension change, and that no texture is registered.
 */
package com.galtaria.petrichor.client.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import example.Example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** No shader mod is loaded here. */
class ShaderDataTest {
    private static final ClientLevel LEVEL = new ClientLevel();
    private static IEventBus bus;

    @BeforeAll
    static void load() throws Exception {
        bus = Example.load("hoarfrost:1.4.0");
        LEVEL.rain = 1F;
        LEVEL.biome = new Biome(Biome.Precipitation.SNOW);
        Minecraft.getInstance().level = LEVEL;
    }

    @Test
    void splitsTheSharesBetweenTheMods() {
        // ModList.add replaces the loaded hoarfrost: with 1.3.0 the share is 1, with 1.4.0 it is
        // 0.
        ModList.get().add("hoarfrost", "1.3.0");
        assertEquals(1F, new ShaderData("petrichor", 6).coveredShare(1F));
        ModList.get().add("hoarfrost", "1.4.0");
        ShaderData data = new ShaderData("petrichor", 6);
        assertEquals(0F, data.coveredShare(1F));
        // A dimension with a ceiling brings the same object back to 1; LEVEL keeps that dimension
        // for the rest of this class.
        LEVEL.dimension = new DimensionType(true, true);
        assertEquals(1F, data.coveredShare(1F));
    }

    @Test
    void registersNoTextureWithoutAShaderMod() {
        Example.frame(bus);
        assertNull(Example.read());
    }
}
