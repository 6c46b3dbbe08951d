// Stand-in for the commons string helpers (word wrap, right pad).
package org.apache.commons.lang;

public class s5
{
    /** Wraps the text at word boundaries into lines of at most width characters, joined by newline. */
    public static String a (String text, String newline, int width) {
        if (text == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        String[] paras = text.split("\n", -1);
        for (int pp = 0; pp < paras.length; pp++) {
            if (pp > 0) {
                buf.append(newline);
            }
            int linelen = 0;
            String[] words = paras[pp].split(" ");
            for (int ww = 0; ww < words.length; ww++) {
                if (linelen > 0 && linelen + 1 + words[ww].length() > width) {
                    buf.append(newline);
                    linelen = 0;
                } else if (ww > 0) {
                    buf.append(' ');
                    linelen++;
                }
                buf.append(words[ww]);
                linelen += words[ww].length();
            }
        }
        return buf.toString();
    }

    /** The string padded with spaces on the right to at least size characters. */
    public static String b (String str, int size) {
        StringBuilder buf = new StringBuilder(str);
        while (buf.length() < size) {
            buf.append(' ');
        }
        return buf.toString();
    }
}
