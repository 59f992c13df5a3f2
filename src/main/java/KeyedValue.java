/**
 * Stores an integer key and an object value.
 */
public class KeyedValue
{
	private Object value;
	private int key;

	/**
	 * Argument order is key then value, opposite to field order.
	 */
	public KeyedValue(int theKey, Object theValue)
	{
		value = theValue;
		key = theKey;
	}

	public int getKey()
	{
		return key;
	}

	public Object getValue()
	{
		return value;
	}
}
