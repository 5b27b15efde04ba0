/*
 * Defines three int constants with consecutive values, each one greater than the one before.
 */
package app.ids;

public final class ResourceIdGroup {
    public static final int firstResourceId = 2131099808;
    public static final int secondResourceId = 2131099809;
    public static final int thirdResourceId = 2131099810;
}
