// Stand-in for Minecraft's Random (class_5819).
package net.minecraft;

public class class_5819 extends java.util.Random {
    public float method_43057() { return nextFloat(); }
    public double method_43058() { return nextDouble(); }
}
