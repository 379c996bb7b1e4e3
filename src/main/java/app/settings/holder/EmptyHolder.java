/*
 * A stateless singleton with no members, reached only through its static instance.
 */
package app.settings.holder;

public final class EmptyHolder  {

    public static final EmptyHolder instance = new EmptyHolder();

    private EmptyHolder() {}
}
