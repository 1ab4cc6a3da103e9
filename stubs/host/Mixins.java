// Stand-in host: the mixin weaver. Nothing is woven: the stand-in game methods that mixins target call
// in here at each injection point, and the matching @Inject, @ModifyVariable, @ModifyConstant or
// @ModifyArg handler of every mixin listed in the loaded mod's mixin configs is called by reflection,
// with its @Shadow fields bound to the target's. Some mixin annotations are invisible to reflection,
// so all are read from the class files with ASM.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

public final class Mixins {

    private record Handler(List<String> targets, List<String> methods, Class<?> kind, AnnotationNode annotation,
                           Method method, List<Field> shadows) {
    }

    private static final List<Handler> HANDLERS = new ArrayList<>();
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    /** Reads a mixin config and adds the handlers of the common and client mixins it lists. */
    public static void load(ClassLoader loader, String config) {
        JsonObject json;
        try (InputStream in = Objects.requireNonNull(loader.getResourceAsStream(config), config)) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String list : new String[]{"mixins", "client"}) {
            if (!json.has(list)) continue;
            for (JsonElement name : json.getAsJsonArray(list)) {
                add(loader, json.get("package").getAsString() + '.' + name.getAsString());
            }
        }
    }

    private static void add(ClassLoader loader, String className) {
        ClassNode node = new ClassNode();
        try (InputStream in = Objects.requireNonNull(loader.getResourceAsStream(className.replace('.', '/') + ".class"), className)) {
            new ClassReader(in).accept(node, 0);
            Class<?> mixin = Class.forName(className, false, loader);
            AnnotationNode annotation = annotation(node.visibleAnnotations, node.invisibleAnnotations, Mixin.class);
            List<String> targets = new ArrayList<>();
            values(annotation, "value").forEach(type -> targets.add(((Type) type).getClassName()));
            values(annotation, "targets").forEach(target -> targets.add(((String) target).replace('/', '.')));
            List<Field> shadows = new ArrayList<>();
            for (FieldNode field : node.fields) {
                if (annotation(field.visibleAnnotations, field.invisibleAnnotations, Shadow.class) == null) continue;
                Field shadow = mixin.getDeclaredField(field.name);
                shadow.setAccessible(true);
                shadows.add(shadow);
            }
            for (MethodNode method : node.methods) {
                for (Class<?> kind : List.of(Inject.class, ModifyVariable.class, ModifyConstant.class, ModifyArg.class)) {
                    AnnotationNode injector = annotation(method.visibleAnnotations, method.invisibleAnnotations, kind);
                    if (injector == null) continue;
                    List<String> methods = values(injector, "method").stream().map(name -> ((String) name).split("\\(")[0]).toList();
                    HANDLERS.add(new Handler(targets, methods, kind, injector, reflect(mixin, method), shadows));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load mixin " + className, e);
        }
    }

    /** An @Inject point; {@code args} are the target's arguments, then its callback info. */
    public static void inject(Class<?> target, Object self, String method, String point, Object... args) {
        for (Handler handler : handlers(target, method, Inject.class)) {
            // A stand-in target has one exit, where RETURN and TAIL meet.
            String at = (String) value(at(handler), "value");
            if (!at.equals(point) && !(point.equals("RETURN") && at.equals("TAIL"))) continue;
            Object[] passed = new Object[handler.method().getParameterCount()];
            System.arraycopy(args, 0, passed, 0, passed.length - 1);
            passed[passed.length - 1] = args[args.length - 1];
            call(handler, self, passed);
        }
    }

    /** A @ModifyVariable point at the head of the target, for its argument of that type and ordinal. */
    public static <T> T modifyVariable(Class<?> target, Object self, String method, int ordinal, T value) {
        // The handler's @At is not read here, so every @ModifyVariable handler runs at the head,
        // and one with no ordinal takes each argument of its type. The real weaver places the
        // handler where its @At points.
        for (Handler handler : handlers(target, method, ModifyVariable.class)) {
            Object wanted = value(handler.annotation(), "ordinal");
            if (wanted != null && (int) wanted != ordinal || !boxed(handler.method().getParameterTypes()[0]).isInstance(value)) continue;
            value = call(handler, self, value);
        }
        return value;
    }

    /** A @ModifyConstant point for a literal of the target. */
    public static <T> T modifyConstant(Class<?> target, Object self, String method, T constant) {
        T value = constant;
        for (Handler handler : handlers(target, method, ModifyConstant.class)) {
            boolean matches = values(handler.annotation(), "constant").stream()
                    .anyMatch(node -> ((AnnotationNode) node).values.contains(constant));
            if (matches) value = call(handler, self, value);
        }
        return value;
    }

    /** A @ModifyArg point: argument {@code index} of the call to {@code invoked} (a mixin target descriptor). */
    public static <T> T modifyArg(Class<?> target, Object self, String method, String invoked, int index, T value) {
        for (Handler handler : handlers(target, method, ModifyArg.class)) {
            // Here a handler with no index never matches, since its missing index is null and not
            // equal to the int. The real weaver infers the index when just one argument of the
            // call has the handler's type.
            if (invoked.equals(value(at(handler), "target")) && Objects.equals(value(handler.annotation(), "index"), index)) {
                value = call(handler, self, value);
            }
        }
        return value;
    }

    private static List<Handler> handlers(Class<?> target, String method, Class<?> kind) {
        return HANDLERS.stream().filter(handler -> handler.kind() == kind && handler.targets().contains(target.getName())
                && handler.methods().contains(method)).toList();
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Handler handler, Object self, Object... args) {
        Method method = handler.method();
        try {
            if (Modifier.isStatic(method.getModifiers())) return (T) method.invoke(null, args);
            Object mixin = INSTANCES.computeIfAbsent(method.getDeclaringClass(), Mixins::instantiate);
            for (Field shadow : handler.shadows()) shadow.set(mixin, field(self, shadow).get(self));
            T result = (T) method.invoke(mixin, args);
            for (Field shadow : handler.shadows()) field(self, shadow).set(self, shadow.get(mixin));
            return result;
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException cause) throw cause;
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Object self, Field shadow) throws NoSuchFieldException {
        for (Class<?> type = self.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(shadow.getName());
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(shadow.getName());
    }

    /** Mixin classes may be abstract: a concrete subclass is defined for their instance handlers. */
    private static Object instantiate(Class<?> mixin) {
        try {
            Class<?> concrete = mixin;
            if (Modifier.isAbstract(mixin.getModifiers())) {
                String parent = Type.getInternalName(mixin);
                ClassWriter writer = new ClassWriter(0);
                writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, parent + "$Woven", null, parent, null);
                MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
                init.visitVarInsn(Opcodes.ALOAD, 0);
                init.visitMethodInsn(Opcodes.INVOKESPECIAL, parent, "<init>", "()V", false);
                init.visitInsn(Opcodes.RETURN);
                init.visitMaxs(1, 1);
                writer.visitEnd();
                concrete = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
            }
            var constructor = concrete.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot instantiate mixin " + mixin.getName(), e);
        }
    }

    private static Method reflect(Class<?> mixin, MethodNode node) throws NoSuchMethodException {
        for (Method method : mixin.getDeclaredMethods()) {
            if (method.getName().equals(node.name) && Type.getMethodDescriptor(method).equals(node.desc)) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new NoSuchMethodException(mixin.getName() + '.' + node.name + node.desc);
    }

    private static AnnotationNode at(Handler handler) {
        return (AnnotationNode) values(handler.annotation(), "at").get(0);
    }

    /** Some mixin annotations are kept for runtime, some only in the class file. */
    private static AnnotationNode annotation(List<AnnotationNode> visible, List<AnnotationNode> invisible, Class<?> type) {
        return Stream.of(visible, invisible).filter(Objects::nonNull).flatMap(List::stream)
                .filter(node -> node.desc.equals(Type.getDescriptor(type))).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
        }
        return null;
    }

    /** An annotation value as a list: arrays are lists already, a single value becomes one. */
    private static List<?> values(AnnotationNode annotation, String name) {
        Object value = value(annotation, name);
        return value == null ? List.of() : value instanceof List<?> list ? list : List.of(value);
    }

    private static Class<?> boxed(Class<?> type) {
        return MethodType.methodType(type).wrap().returnType();
    }

    private Mixins() {}
}
