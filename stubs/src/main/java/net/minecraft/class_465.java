// Stand-in for Minecraft's HandledScreen (net/minecraft/client/gui/screen/ingame/HandledScreen).
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected final T field_2797;
    protected int field_2776;
    protected int field_2800;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25420(context, mouseX, mouseY, deltaTicks);
        method_2389(context, deltaTicks, mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Unlike the game's handled screen, no slots, items or tooltips are drawn here.
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        context.method_51448().method_22903();
        context.method_51448().method_22904(field_2776, field_2800, 0.0);
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    protected abstract void method_2389(class_332 context, float deltaTicks, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // The game also draws the player inventory title; only the screen title is drawn here.
        context.method_51433(field_22793, field_22785.getString(), 8, 6, 0x404040, false);
    }

    @Override
    public void method_25419() {
        if (field_22787.field_1724 != null) {
            field_22787.field_1724.method_7346();
        }
        super.method_25419();
    }
}
