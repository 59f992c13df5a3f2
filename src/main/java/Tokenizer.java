/*
 * Splits the whole text once, in the constructor, and holds the tokens in a Vector used as a
 * queue. countTokens reports how many remain, and nextToken takes them from the front.
 */
import java.util.Vector;

/**
 * Splits a string into tokens at any of the delimiter characters.
 */
public class Tokenizer
{
    private Vector tokens = new Vector();

    public Tokenizer(String text)
    {
        this(text, " \t\n\r");
    }

    public Tokenizer(String text, String delimiters)
    {
        int start = -1;
        // The loop runs one position past the end and treats that position as a delimiter, so a
        // final token is flushed. Runs of delimiters give no empty tokens: "a  b" yields "a" and
        // "b".
        for (int i = 0; i <= text.length(); i++)
        {
            boolean delimiter = i == text.length() || delimiters.indexOf(text.charAt(i)) >= 0;
            if (delimiter && start >= 0)
            {
                tokens.addElement(text.substring(start, i));
                start = -1;
            }
            else if (!delimiter && start < 0)
            {
                start = i;
            }
        }
    }

    public int countTokens()
    {
        return tokens.size();
    }

    public String nextToken()
    {
        // When no tokens remain, elementAt(0) throws ArrayIndexOutOfBoundsException.
        String token = (String) tokens.elementAt(0);
        tokens.removeElementAt(0);
        return token;
    }
}
