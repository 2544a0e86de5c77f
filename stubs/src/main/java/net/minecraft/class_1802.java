// Stand-in for Minecraft's Items: the vanilla items the parts and the host use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    // Vanilla items that the callers name only by field; registered under the field name.
    public static final class_1792 field_27063 = register("field_27063", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8434 = register("field_8434", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8204 = register("field_8204", new class_1792(new class_1792.class_1793()));

    static {
        // Plain vanilla items for the host's /give and the smelting table, named from their ids.
        for (String id : java.util.List.of("stone", "cobblestone", "sand", "glass", "stick", "raw_iron", "iron_ingot",
                "raw_gold", "gold_ingot", "raw_copper", "copper_ingot", "beef", "cooked_beef", "potato", "baked_potato",
                "diamond", "paper")) {
            register(id, new class_1792(new class_1792.class_1793().method_57349(class_9334.field_50239, nameOf(id))));
        }
        for (String[] tool : new String[][]{{"diamond_sword", "1561"}, {"iron_pickaxe", "250"}, {"diamond_helmet", "363"}}) {
            register(tool[0], new class_1792(new class_1792.class_1793().method_7895(Integer.parseInt(tool[1]))
                    .method_57349(class_9334.field_50239, nameOf(tool[0]))));
        }
    }

    /** A vanilla item by its path in the minecraft namespace. */
    public static class_1792 vanilla(String path) { return class_7923.field_41178.method_10223(class_2960.method_60656(path)); }

    private static class_2561 nameOf(String id) {
        StringBuilder name = new StringBuilder();
        for (String word : id.split("_")) name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return class_2561.method_43470(name.toString());
    }

    private class_1802() {}

    static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), item);
    }
}
