// Stand-in for Minecraft's WorldChunk (class_2818): its sections and whether it needs saving.
package net.minecraft;

public class class_2818 {
    private final class_2826[] sections;
    private boolean needsSaving;

    public class_2818(class_2826... sections) { this.sections = sections; }

    public class_2826[] method_12006() { return sections; }
    public void method_12008(boolean needsSaving) { this.needsSaving = needsSaving; }
    public boolean method_12044() { return needsSaving; }
}
