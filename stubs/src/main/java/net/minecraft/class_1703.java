// Stand-in for Minecraft's ScreenHandler (net/minecraft/screen/ScreenHandler).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final int field_7763;
    private final List<class_3913> propertyDelegates = new ArrayList<>();
    private final List<class_1712> listeners = new ArrayList<>();
    private final List<Integer> sentProperties = new ArrayList<>();

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        return type;
    }

    protected void method_17360(class_3913 delegate) {
        propertyDelegates.add(delegate);
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public void method_7596(class_1712 listener) {
        listeners.add(listener);
        method_7623();
    }

    /** Tells the listeners about each property whose value changed since it was last sent. */
    public void method_7623() {
        for (int i = 0; i < propertyCount(); i++) {
            int value = getProperty(i);
            if (i < sentProperties.size() && sentProperties.get(i) == value) {
                continue;
            }
            if (i < sentProperties.size()) {
                sentProperties.set(i, value);
            } else {
                sentProperties.add(value);
            }
            for (class_1712 listener : listeners) {
                listener.method_7633(this, i, value);
            }
        }
    }

    /** Sets a property by its index across all added delegates (the client side of property sync). */
    public void method_7606(int id, int value) {
        for (class_3913 delegate : propertyDelegates) {
            if (id < delegate.method_17389()) {
                delegate.method_17391(id, value);
                return;
            }
            id -= delegate.method_17389();
        }
    }

    /** Number of properties across all added delegates. */
    public int propertyCount() {
        int size = 0;
        for (class_3913 delegate : propertyDelegates) {
            size += delegate.method_17389();
        }
        return size;
    }

    /** A property's value by its index across all added delegates. */
    public int getProperty(int id) {
        for (class_3913 delegate : propertyDelegates) {
            if (id < delegate.method_17389()) {
                return delegate.method_17390(id);
            }
            id -= delegate.method_17389();
        }
        return 0;
    }
}
