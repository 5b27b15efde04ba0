/*
 * Defines one fixed int constant for other code to reference by name.
 */
package app.ids;

public final class ResourceIdSingle {
    public static final int resourceId = 2130903966;
}
