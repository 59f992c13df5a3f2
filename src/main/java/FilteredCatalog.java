/*
 * Builds a fixed list of the catalog entries that pass one filter, chosen when the object is made,
 * and serves them by index as an item source. The catalog is scanned once in the constructor, so
 * later catalog changes are not seen.
 */
import java.util.Vector;

public class FilteredCatalog
    implements ItemSource
{
    private Catalog catalog;
    private Vector matches;
    private int filterType;
    private String filterPrefix = "";

    public FilteredCatalog(int i, String s)
    {
        matches = new Vector();
        filterType = i;
        filterPrefix = s;
        catalog = Catalog.getInstance();
        for(int j = 0; j < catalog.getCount(); j++)
            if(matchesFilter((NameValuePair)catalog.getItem(j)))
                matches.addElement(catalog.getItem(j));

    }

    private boolean matchesFilter(NameValuePair namevaluepair)
    {
        // Type 1 keeps entries with flags 1 or 2; type 2 keeps names starting with the prefix
        // ignoring case, so "jo" matches "John"; any other type keeps nothing.
        if(filterType == 1)
        {
            if(namevaluepair.getFlags() == 1 || namevaluepair.getFlags() == 2)
                return true;
        } else
        if(filterType == 2)
        {
            if(namevaluepair.getName().toLowerCase().startsWith(filterPrefix.toLowerCase()))
                return true;
        }
        return false;
    }

    public Object getItem(int i)
    {
        if(matches != null)
            return matches.elementAt(i);
        else
            return null;
    }

    public int getCount()
    {
        if(matches != null)
            return matches.size();
        else
            return 0;
    }
}
