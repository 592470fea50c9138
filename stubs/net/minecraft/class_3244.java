// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): the connection of one player.
package net.minecraft;

public record class_3244() {}
