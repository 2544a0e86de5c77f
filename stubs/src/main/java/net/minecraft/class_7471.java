// Stand-in for Minecraft's SignedMessage: the text of a private message (no signature here).
package net.minecraft;

public record class_7471(class_2561 content) {
}
