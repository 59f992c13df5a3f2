/*
 * Breaks strings into display lines. split cuts on one character. wrapText first cuts at newlines
 * and then fits each piece to a pixel width measured with the given Font, passing pieces that are
 * too wide to wrapLine. The width argument applies to the first line and lineWidth to every later
 * line, and all pieces are collected in an ObjectList before being copied into a String array.
 */
import javax.microedition.lcdui.Font;

/**
 * Splits and wraps text into lines.
 */

public final class TextSplitter
{
    /**
     * Function split 
     * @param value of value of the string to split
     * @param ch character to use, as the splitter
     * @return String[] of split strings
     */
    public static String[] split(String value, char ch)
    {
        char[]chars = value.toCharArray();
        ObjectList str = null;
        int startPos = 0;
        
        // Each separator ends a piece, so n separators give n + 1 pieces, empty ones included; for
        // example "a,,b" split on ',' gives "a", "", "b".
        for (int i = 0; i < chars.length; i++)
        {
            if (chars[i] == ch)
            {
                if (str == null)
                {
                    str = new ObjectList();
                }
                
                str.add(new String(chars, startPos, i - startPos));
                startPos = i + 1;
            }   
        }
        
        // With no separator, the original string is returned alone in a one-element array.
        if (str == null)
        {
            return new String[]{value};
        }
        else
        {
            str.add(new String(chars, startPos, chars.length-startPos));
            return (String[]) str.toArray(new String[str.size()]);
        }
    }



    public static String[] wrapText(String value, Font textFont,
                               int width, int lineWidth)
    {

        // A non-positive width or lineWidth turns off wrapping, and the whole value comes back as
        // one line.
        if (width <= 0 || lineWidth <= 0)
            return new String[] {
                value
            };

        boolean containsReturn = (value.indexOf('\n') != -1);
        int valueWidth = textFont.stringWidth(value);

        // A value that fits the first width and has no newline is returned unchanged.
        if (valueWidth <= width && !containsReturn)
        {
            return new String[] {
                value
            };
        }

        ObjectList strings = new ObjectList();

        if (containsReturn)
        {

            char[] chars = value.toCharArray();

            int startPos = 0;
            char prev = ' ';

            for (int i = 0; i<chars.length; i++)
            {

                // A piece ends at each newline or at the last character; that last character is
                // kept only when it is not itself a newline.
                if ((chars[i] == '\n') ||
                        (i == chars.length - 1))
                {

                    String outputString = null;

                    if (i == chars.length - 1 && chars[i] != '\n')
                    {
                        outputString = new String(chars, startPos, i + 1 - startPos);
                    }
                    else
                    {
                        outputString = new String(chars, startPos, i - startPos);
                    }

                    valueWidth = textFont.stringWidth(outputString);

                    if (valueWidth <= width)
                    {
                        strings.add(outputString);
                    }
                    else
                    {
                        wrapLine(outputString, textFont, valueWidth,
                                 width, lineWidth, strings);
                    }

                    startPos = i + 1;
                    // Only the first piece uses the caller's width; every later piece and wrapped
                    // line uses lineWidth.
                    width = lineWidth;

                }
                prev = chars[i];
            }

            // A trailing newline adds an empty last line, so "a\n" yields "a" and "".
            if (prev == '\n')
            {
                strings.add(""); //to handle empty strings
            }

        }
        else
        {
            wrapLine(value, textFont, valueWidth, width, lineWidth, strings);
        }

        return (String[]) strings.toArray(new String[strings.size()]);

    }

    /*Wraps a line single line of text*/
    public static void wrapLine(String value, Font textFont, 
        int valueWidth, int width, int lineWidth, 
        ObjectList strings)
    {
        // Adds up character widths from startPos. When the total reaches the current limit, the
        // line breaks at the last space or tab, or one character earlier when this line has none;
        // the i > startPos test keeps at least one character on every line.
        int charWidth = 0;    
        
        char[]chars = value.toCharArray();
        int startPos = 0;
        int lastWordStart = -1;
        int lastWordWidth = 0;
        int strWidth = 0;
        
        for (int i = 0; i < chars.length; i++)
        {
            
            char c = chars[i];
            charWidth = textFont.charWidth(c);
            strWidth += charWidth;
            
            if (c == '\n')
            {
                strings.add(new String(chars, startPos, i - startPos));
                startPos = i + 1;
                strWidth = 0;
                width = lineWidth;
                lastWordStart = -1;
                
                //Increase our counter here to simulate dropping of eol chars.
                i = startPos;
            }
            else if ((strWidth >= width) && (i > startPos))
            {
                // With no space, i steps back so the character that overflowed starts the next
                // line; the loop's i++ then measures it again from a width of zero.
                if (lastWordStart == -1)
                {
                    //this means that we couldn't find a space for this 
                    //line, so lets break right here
                    //on a character boundary.
                    i--;
                    System.out.println("value="+value+", i="+i+", startPos="+startPos);
                    strings.add(new String(chars, startPos, i + 1 - startPos));
                    startPos = i + 1;
                    strWidth = 0;
                }
                else
                {
                    // Breaking at the space drops it, and the width of the characters after it
                    // becomes the start of the next line's total.
                    strWidth -= lastWordWidth; //remove space
                    strings.add(new String(chars, startPos, lastWordStart-startPos));
                    startPos = lastWordStart + 1;
                    lastWordStart = -1;
                }
                
                width = lineWidth;
            }
            //Store the last space, in case we have to rewind.
            else if ((c == ' ') || (c == '\t'))
            {
                lastWordStart = i;
                lastWordWidth = strWidth;
            }   
        }
        
        // Whatever follows the last break becomes the final line, even when it is empty.
        strings.add(new String(chars, startPos, chars.length-startPos));
    }

}
