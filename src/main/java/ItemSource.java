/**
 * An indexed source of items.
 */
public interface ItemSource
{
    /**
     * index runs from 0 to getCount() - 1.
     */
    Object getItem(int index);

    int getCount();
}
