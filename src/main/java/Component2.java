/**
 * An extra item a dialog shows under its text.
 */
public abstract class Component2 extends Item
{
}
