/*
 * Reads a text resource, found relative to the parent object's class, as UTF-8 and splits it into
 * lines in two passes: the first counts newlines to size the array, the second reopens the stream
 * and fills it.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;


public final class ResourceLines {
    public static final String[] readLines(Object parent, String path) {
        try {
            Class type = parent.getClass();
            InputStream is = type.getResourceAsStream(path);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            int num = isr.read();
            int numLines = 0;
            char ch;

            while (num != -1) {
                ch = (char) num;
                if (ch == '\n') {
                    numLines++;
                }
                num = isr.read();
            }
            // One more slot than newlines, so a trailing newline yields a final empty string.
            String[] strings = new String[numLines + 1];

            is.close();
            is = type.getResourceAsStream(path);
            isr = new InputStreamReader(is, "UTF-8");
            StringBuffer str = new StringBuffer();
            int index = 0;
            num = isr.read();

            while (num != -1) {
                ch = (char) num;
                if (ch == '\n') {
                    strings[index] = new String(str);
                    str = new StringBuffer();
                    index++;
                } else {
                    // Characters with code 0 and carriage returns are dropped, so "a\r\nb" gives
                    // "a" and "b".
                    if (num != 0 && num != 13 && ch != '\n') {
                        str.append(ch);
                    }
                }
                num = isr.read();
            }
            strings[index] = new String(str);

            is.close();
            return strings;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
