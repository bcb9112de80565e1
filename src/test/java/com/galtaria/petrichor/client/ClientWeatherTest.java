/*
 * Checks the uneven wetness step: one tick of full rain adds 1/600, about 0.00167, and one dry
 * tick takes off 1/6000, leaving 9/6000 = 0.0015.
 */
package com.galtaria.petrichor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.Test;

class ClientWeatherTest {
    @Test
    void wetnessSoaksFasterThanItDries() {
        ClientLevel level = new ClientLevel();
        level.rain = 1F;
        ClientWeather.tick(level);
        assertEquals(1F / 600F, ClientWeather.wetness(), 1e-7F);
        level.rain = 0F;
        ClientWeather.tick(level);
        assertEquals(1F / 600F - 1F / 6000F, ClientWeather.wetness(), 1e-7F);
    }
}
