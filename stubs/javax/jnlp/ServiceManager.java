// Stand-in for the Web Start service manager, answering as a program started outside Web Start: no service is available.
package javax.jnlp;

public class ServiceManager
{
    public static Object lookup (String name) throws UnavailableServiceException {
        throw new UnavailableServiceException("Not started by Web Start: " + name);
    }
}
