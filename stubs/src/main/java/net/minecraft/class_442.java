// Stand-in for Minecraft's TitleScreen (net/minecraft/client/gui/screen/TitleScreen).
package net.minecraft;

public class class_442 extends class_437 {
    private class_8519 field_2586;
    private final class_8020 logoDrawer;

    public class_442() {
        this(false);
    }

    public class_442(boolean doBackgroundFade) {
        this(doBackgroundFade, null);
    }

    public class_442(boolean doBackgroundFade, class_8020 logoDrawer) {
        super(class_2561.method_43470("Title Screen"));
        this.logoDrawer = logoDrawer == null ? new class_8020(false) : logoDrawer;
    }

    @Override
    protected void method_25426() {
        if (field_2586 == null) {
            // A fixed splash replaces the game's randomly chosen splash text.
            field_2586 = new class_8519("Made of stand-ins!");
        }
        int top = field_22790 / 4 + 48;
        // Only Options acts, opening an empty screen; Singleplayer and Quit do nothing, unlike the
        // game's buttons, and Multiplayer stays disabled.
        method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"), b -> { }).method_46434(field_22789 / 2 - 100, top, 200, 20).method_46431());
        class_4185 multiplayer = method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"), b -> { }).method_46434(field_22789 / 2 - 100, top + 24, 200, 20).method_46431());
        multiplayer.active = false;
        method_37063(class_4185.method_46430(class_2561.method_43470("Options..."), b -> field_22787.method_1507(new class_437(class_2561.method_43470("Options")) { })).method_46434(field_22789 / 2 - 100, top + 72 + 12, 98, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), b -> { }).method_46434(field_22789 / 2 + 2, top + 72 + 12, 98, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_57728(context, deltaTicks);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        logoDrawer.draw(context, field_22789, 1.0f);
        if (field_2586 != null) {
            field_2586.render(context, field_22789, field_22793, 0xFF000000);
        }
        context.method_51433(field_22793, "Minecraft 1.21.4", 2, field_22790 - 10, 0xFFFFFFFF, true);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
