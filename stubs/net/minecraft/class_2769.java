// Stand-in for Minecraft's Property (class_2769): a name and its values.
package net.minecraft;

import java.util.List;

public record class_2769<T extends Comparable<T>>(String name, List<T> values) {}
