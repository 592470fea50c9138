// Stand-in for Minecraft's Block (class_2248): its state manager and default state.
package net.minecraft;

public class class_2248 extends class_4970 {
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        stateManager = builder.method_11668();
        defaultState = stateManager.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}
    protected final void method_9590(class_2680 state) { defaultState = state; }
    public final class_2680 method_9564() { return defaultState; }
    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }
    public class_2680 method_9605(class_1750 ctx) { return method_9564(); }
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {}
}
