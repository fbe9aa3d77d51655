// Stand-in for Minecraft's BlockTags (net/minecraft/registry/tag/BlockTags).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_3481 {
    /**
     * Only the beds tag is declared, with the sixteen coloured bed ids put in a built-in table.
     */
    public static final class_6862<class_2248> field_16443 = of("beds", colored("bed"));

    private class_3481() {}

    private static List<String> colored(String suffix) {
        List<String> ids = new ArrayList<>();
        for (String c : new String[] {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
                "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"}) ids.add("minecraft:" + c + "_" + suffix);
        return ids;
    }

    private static class_6862<class_2248> of(String path, List<String> builtin) {
        class_6862<class_2248> tag = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(path));
        class_2370.BUILTIN_TAGS.put(tag, builtin);
        return tag;
    }
}
