/**
 * An extra item a dialog shows under its text.
 */
public abstract class DialogItem extends Item
{
}
