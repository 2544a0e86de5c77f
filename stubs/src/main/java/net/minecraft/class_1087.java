// Stand-in for Minecraft's BakedModel: a loaded model, known by its id, with its particle sprite.
package net.minecraft;

public class class_1087 {
    private final class_2960 id;
    private final class_1058 sprite;

    public class_1087(class_2960 id, class_1058 sprite) {
        this.id = id;
        this.sprite = sprite;
    }

    public class_2960 id() { return id; }

    public class_1058 method_4711() { return sprite; }
}
