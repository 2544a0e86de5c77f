// Stand-in for Minecraft's CustomPayload: a play payload with its id (class_9154) and, once registered,
// its type (class_9155: the id with the codec that writes it to a buffer).
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    record class_9154<T extends class_8710>(class_2960 id) {}

    record class_9155<B, T extends class_8710>(class_9154<T> id, class_9139<B, T> codec) {}
}
