// Stand-in for the Web Start basic service (shows a document in the user's browser).
package javax.jnlp;

import java.net.URL;

public interface BasicService
{
    boolean showDocument (URL url);
}
