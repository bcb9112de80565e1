/*
 * Acts as the host around petrichor for a command-line run: defaults overridden by key=value
 * arguments set up the mods, the Living Wind option, the wind, the shader pack switch and a client
 * level. Each frame then posts one client tick and one render-frame event and prints the
 * petrichor:shader_data texture as read back from OpenGL. The tests reuse load, frame and read,
 * and share the same singletons with them.
 */
package example;

import com.galtaria.petrichor.ClientConfig;
import com.galtaria.petrichor.Petrichor;
import com.galtaria.petrichor.client.WeatherClient;
import com.galtaria.petrichor.client.compat.PackWeather;
import com.macatmovie.livingwind.api.ClientWindApi;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;
import java.util.Properties;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;

import org.lwjgl.opengl.GL11;

/**
 * The host's part, as the game, NeoForge, Iris and Living Wind would do it: loads petrichor, sets the
 * weather from the arguments, runs frames and prints the texture as a shader pack reads it.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        // The defaults, then the arguments over them.
        Properties options = new Properties();
        // Properties keeps the last value given for a key, so an argument such as rain=1 overrides
        // the default rain=0 placed before it; wind has no default and is applied only when given.
        options.load(new StringReader("rain=0\nthunder=0\nsnow=false\nsky=true\ntime=0\nflash=0\npack=true\n"
                + "mods=iris:1.8.0\nlivingWind=true\nframes=3\n" + String.join("\n", args)));
        IEventBus bus = load(options.getProperty("mods"));
        ClientConfig.LIVING_WIND.set(Boolean.parseBoolean(options.getProperty("livingWind")));
        if (options.containsKey("wind")) {
            // A value such as 0.68@90 gives strength 0.68 at 90 degrees; without the @ the second
            // index throws.
            String[] wind = options.getProperty("wind").split("@");
            ClientWindApi.setWind(true, Float.parseFloat(wind[0]), Float.parseFloat(wind[1]));
        }
        IrisApi.getInstance().setShaderPackInUse(Boolean.parseBoolean(options.getProperty("pack")));
        ClientLevel level = new ClientLevel();
        level.rain = Float.parseFloat(options.getProperty("rain"));
        // The level reports thunder times rain, so thunder=1 with rain=0 still gives no thunder.
        level.thunder = Float.parseFloat(options.getProperty("thunder"));
        level.timeOfDay = Float.parseFloat(options.getProperty("time"));
        level.skyFlashTime = Integer.parseInt(options.getProperty("flash"));
        level.seesSky = Boolean.parseBoolean(options.getProperty("sky"));
        if (Boolean.parseBoolean(options.getProperty("snow"))) {
            level.biome = new Biome(Biome.Precipitation.SNOW);
        }
        // Minecraft.getInstance() opens the hidden OpenGL window on the thread that first calls
        // it, and that thread becomes the render thread, so frames and reads stay on it.
        Minecraft.getInstance().level = level;
        for (int frame = 1; frame <= Integer.parseInt(options.getProperty("frames")); frame++) {
            Thread.sleep(50);
            frame(bus);
            System.out.println("frame " + frame + ":");
            float[] texels = read();
            if (texels == null) {
                System.out.println("no texture petrichor:shader_data");
                continue;
            }
            for (int i = 0; i < texels.length; i += 4) {
                System.out.printf(Locale.ROOT, "texel %d: %.4f %.4f %.4f %.4f%n", i / 4, texels[i], texels[i + 1],
                        texels[i + 2], texels[i + 3]);
            }
        }
    }

    /** Loads petrichor beside the given mods (id:version,...) and registers it on a new bus. */
    public static IEventBus load(String mods) throws IOException {
        Properties toml = new Properties();
        toml.load(Example.class.getResourceAsStream("/META-INF/neoforge.mods.toml"));
        // Properties reads the TOML line version = "…" as the key version with the quotes kept in
        // its value, which replace strips; the new Petrichor then registers the client config on
        // the container just added.
        new Petrichor(ModList.get().add("petrichor", toml.getProperty("version").replace("\"", "")));
        for (String mod : mods.split(",")) {
            // Each entry is id:version; ModList.add replaces an id already loaded, so the later
            // entry wins.
            ModList.get().add(mod.split(":")[0], mod.split(":")[1]);
        }
        IEventBus bus = BusBuilder.builder().build();
        bus.register(WeatherClient.class);
        bus.register(PackWeather.class);
        return bus;
    }

    /** One client tick, then one frame at partial tick 0.5. */
    public static void frame(IEventBus bus) {
        bus.post(new ClientTickEvent.Post());
        // The tick goes first, so the frame sees this tick's weather; the partial tick ignores its
        // argument and is always 0.5.
        bus.post(new RenderFrameEvent.Pre(runsNormally -> 0.5F));
    }

    /** Reads the texture back from OpenGL, as a shader pack would; null when there is none. */
    public static float[] read() {
        AbstractTexture texture = Minecraft.getInstance().getTextureManager()
                .getTexture(ResourceLocation.fromNamespaceAndPath("petrichor", "shader_data"));
        if (texture == null) {
            return null;
        }
        float[] texels = new float[24];
        // glGetTexImage reads the texture bound to GL_TEXTURE_2D, so this bind must come first;
        // binding also creates the GL texture when it has no id yet.
        texture.bind();
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_FLOAT, texels);
        return texels;
    }
}
