// Stand-in for Minecraft's RegistryByteBuf: a packet buffer whose codecs may look entries up in the
// registries (here the static ones in class_7923).
package net.minecraft;

public class class_9129 extends class_2540 {
}
