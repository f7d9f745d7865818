// Stand-in for Forge's loader (not Forge): finds the @Mod class named by META-INF/mods.toml, constructs it,
// registers the mod's @Mod.EventBusSubscriber classes and posts the mod bus events in Forge's order.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ModLoader {
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "standin.");
    private static Object mod;

    /** Loads the mod once per process, as the given side; later calls return the same instance. */
    public static synchronized Object load(Dist dist) {
        if (mod != null) {
            if (FMLEnvironment.dist != dist) throw new IllegalStateException("Already loaded as " + FMLEnvironment.dist);
            return mod;
        }
        FMLEnvironment.dist = dist;
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
            String modId = modId(toml);
            List<Class<?>> classes = scan(Paths.get(toml.toURI()).getParent().getParent());
            Class<?> modClass = classes.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
            // This stub hands out one bus for the whole process, whereas Forge gives each mod its
            // own mod event bus.
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            ModLoadingContext.get().activeModId = modId;
            Object instance = modClass.getDeclaredConstructor().newInstance();
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // A subscriber that leaves modid empty is skipped here, unlike Forge, which takes
                // the id of the mod whose file holds the class.
                if (subscriber == null || !subscriber.modid().equals(modId) || !Arrays.asList(subscriber.value()).contains(dist)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
            ForgeRegistries.ITEMS.getRegistryKey();
            for (ForgeRegistry<?> registry : ForgeRegistry.ALL) modBus.post(new RegisterEvent(registry));
            modBus.post(new EntityAttributeCreationEvent());
            modBus.post(new RegisterCapabilitiesEvent());
            for (ModConfig config : ModLoadingContext.get().getConfigs()) modBus.post(new ModConfigEvent.Loading(config));
            modBus.post(new FMLCommonSetupEvent());
            if (dist == Dist.CLIENT) {
                modBus.post(new FMLClientSetupEvent());
                modBus.post(new EntityRenderersEvent.RegisterRenderers());
            }
            mod = instance;
            return mod;
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    private static String modId(URL toml) throws IOException {
        try (InputStream in = toml.openStream()) {
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            return m.group(1);
        }
    }

    /** The mod's classes under the root that holds its mods.toml, loaded without being initialised. */
    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
                if (HOST_PACKAGES.stream().anyMatch(name::startsWith) || !name.contains(".")) continue;
                classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
