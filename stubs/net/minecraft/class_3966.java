// Stand-in for Minecraft's EntityHitResult (class_3966).
package net.minecraft;

public class class_3966 {}
