// Stand-in for Forge's event bus (not Forge): dispatch by the listener's parameter type and priority.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.*;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + method);
            }
            method.setAccessible(true);
            Object receiver = statics ? null : target;
            add(new Listener(subscribe.priority(), method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(receiver, event);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    /**
     * A lambda's event type is not visible through reflection, so such a listener is offered every
     * event and one it cannot take fails its own cast, which is caught where the call is made.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        add(new Listener(EventPriority.NORMAL, null, event -> {
            try {
                ((Consumer<Event>) consumer).accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                if (trace.length == 0 || !trace[0].getClassName().equals(EventBus.class.getName())) throw e;
            }
        }));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(priority, eventType, (Consumer<Event>) consumer));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            // Stops at the first cancellation and ignores any receiveCanceled argument, while
            // Forge still calls listeners that asked to receive cancelled events.
            if (event.isCanceled()) break;
            if (listener.type() == null || listener.type().isInstance(event)) listener.call().accept(event);
        }
        return event.isCanceled();
    }
}
