/*
 * Keeps its elements in a Vector and hands each call straight to it, so order, duplicates and null
 * handling are the Vector's. The two remove methods differ by argument: remove(Object) drops the
 * first equal element and reports whether one was found, while remove(int) drops by position and
 * returns what was there.
 */
import java.util.Vector;

/**
 * A growable list of objects.
 */
public class ObjectList
{
    private Vector elements = new Vector();

    public void add(Object o)
    {
        elements.addElement(o);
    }

    public boolean contains(Object o)
    {
        return elements.contains(o);
    }

    public boolean remove(Object o)
    {
        return elements.removeElement(o);
    }

    public Object remove(int index)
    {
        // The element is read before it is removed, because removeElementAt returns nothing; an
        // index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException here.
        Object o = elements.elementAt(index);
        elements.removeElementAt(index);
        return o;
    }

    public int size()
    {
        return elements.size();
    }

    /** Fills the given array and returns it. */
    public Object[] toArray(Object[] array)
    {
        // copyInto needs an array at least size() long; a shorter one throws
        // IndexOutOfBoundsException, and slots past size() keep their old values.
        elements.copyInto(array);
        return array;
    }
}
