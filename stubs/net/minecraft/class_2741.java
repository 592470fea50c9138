// Stand-in for Minecraft's Properties (class_2741): HORIZONTAL_AXIS alone.
package net.minecraft;

import java.util.List;

public class class_2741 {
    public static final class_2769<class_2350.class_2351> field_12529 =
            new class_2769<>("axis", List.of(class_2350.class_2351.field_11048, class_2350.class_2351.field_11051));
}
