// Stand-in for NeoForge's mod loader: it constructs mods and applies their mixins.
package host;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;

import com.moandjiezana.toml.Toml;
import net.neoforged.fml.common.Mod;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class HostLoader extends ClassLoader {
  private static IMixinTransformer transformer;

  public HostLoader(ClassLoader parent) { super(parent); }

  // Its own classes and jars load untransformed.
  protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
    URL url = getResource(name.replace('.', '/') + ".class");
    if (name.startsWith("host.") || name.startsWith("net.neoforged.") || url == null
        || !url.getProtocol().equals("file")) {
      return super.loadClass(name, resolve);
    }
    Class<?> loaded = findLoadedClass(name);
    try {
      if (loaded == null) {
        byte[] bytes = url.openStream().readAllBytes();
        bytes = transformer().transformClassBytes(name, name, bytes);
        loaded = defineClass(name, bytes, 0, bytes.length);
      }
      return loaded;
    } catch (Exception e) {
      throw new ClassNotFoundException(name, e);
    }
  }

  private static IMixinTransformer transformer() throws Exception {
    if (transformer == null) {
      MixinBootstrap.init();
      for (Toml mixins : modsToml().getTables("mixins")) {
        Mixins.addConfiguration(mixins.getString("config"));
      }
      Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
      gotoPhase.setAccessible(true);
      gotoPhase.invoke(null, Phase.DEFAULT);
      transformer = ((Service) MixinService.getService()).transformer();
    }
    return transformer;
  }

  private static Toml modsToml() {
    return new Toml().read(getSystemResourceAsStream("META-INF/neoforge.mods.toml"));
  }

  // Constructs a @Mod class as the loader does, only when mods.toml lists its modId.
  public static Object construct(Class<?> modClass) throws ReflectiveOperationException {
    String modId = modClass.getAnnotation(Mod.class).value();
    if (modsToml().getTables("mods").stream().noneMatch(m -> modId.equals(m.getString("modId")))) {
      throw new IllegalArgumentException(modId + " is not in neoforge.mods.toml");
    }
    // Uses only a public no-argument constructor, unlike NeoForge, whose loader can also pass the
    // mod event bus or container to the constructor.
    return modClass.getConstructor().newInstance();
  }

  // The loader's Mixin service.
  public static class Service extends MixinServiceAbstract
      implements IClassBytecodeProvider, IGlobalPropertyService {
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    record Key(String name) implements IPropertyKey {}

    public String getName() { return "host"; }
    public boolean isValid() { return true; }

    // Mixin offers the service its transformer factory.
    IMixinTransformer transformer() {
      return getInternal(IMixinTransformerFactory.class).createTransformer();
    }

    // Mixin asks for none with this mod's config.
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return getSystemResourceAsStream(name); }

    public ClassNode getClassNode(String name) throws IOException {
      return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean transform) throws IOException {
      return getClassNode(name, transform, 0);
    }

    public ClassNode getClassNode(String name, boolean transform, int flags) throws IOException {
      ClassNode node = new ClassNode();
      new ClassReader(name).accept(node, flags);
      return node;
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
      return (T) properties.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
      return getProperty(key, defaultValue);
    }
  }
}
