// Stand-in for the game's web site: the JDK's HTTP server on this machine only, answering from the in-process server's world.
package com.garrotia.presents.server;

import com.garrotia.crowd.data.BodyObject;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.client.DeploymentConfig;
import com.garrotia.yohoho.crew.data.CrewMemberInfo;
import com.garrotia.yohoho.crew.data.CrewObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class WebSite
{
    /** The file in the user's folder that keeps the bug reports posted to the site. */
    public static File bugFile ()
    {
        return new File(System.getProperty("user.home"), "yohoho-bug-reports.txt");
    }

    /**
     * Starts (once) a site on the loopback address at the port of each of the ocean's web
     * addresses (webapp_url and webdoc_url) that names this machine.
     */
    public static synchronized void start ()
    {
        String ocean = ClientConfig.getOcean();
        for (String base : new String[] {
                DeploymentConfig.getWebappUrl(ocean), DeploymentConfig.getWebdocUrl(ocean) }) {
            try {
                URL url = new URL(base);
                int port = (url.getPort() == -1) ? url.getDefaultPort() : url.getPort();
                if (!InetAddress.getByName(url.getHost()).isLoopbackAddress() ||
                    !_ports.add(port)) {
                    continue;
                }
                HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                http.createContext("/", WebSite::serve);
                http.start();
                PresentsServer.log.info("Web site stand-in serves " + base + ".");
            } catch (IOException e) {
                PresentsServer.log.warning("No web site for '" + base + "': " + e);
            }
        }
    }

    /** Answers one request: a page the site has, or "not found". */
    protected static void serve (HttpExchange ex)
        throws IOException
    {
        String path = ex.getRequestURI().getPath();
        HashMap query = params(ex.getRequestURI().getRawQuery());
        String page = null;
        try {
            if (path.equals("/bug.wm") && "POST".equals(ex.getRequestMethod())) {
                page = keepBugReport(ex);
            } else if (path.equals("/pirate.wm")) {
                page = onAwt(() -> pirate((String)query.get("target")));
            } else if (path.equals("/crew/info.wm")) {
                page = onAwt(() -> crew(Integer.parseInt(String.valueOf(query.get("crewid")))));
            } else if (path.equals("/subscribe/")) {
                page = html("Subscription", "<p>This account is not subscribed.</p>");
            } else if (path.equals("/register/") || path.equals("/register/register.wm")) {
                page = html("Accounts", "<p>No account need be made: the game server on this " +
                            "machine logs on any name that is not blank, with any password.</p>");
            }
        } catch (Exception e) {
            PresentsServer.log.info("Web site cannot answer " + ex.getRequestURI() + ": " + e);
        }
        int status = (page == null) ? 404 : 200;
        if (page == null) {
            page = html("Not found", "<p>There is no page at " + esc(path) + ".</p>");
        }
        byte[] body = page.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", page.startsWith("<html>") ?
                                    "text/html; charset=UTF-8" : "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Appends the posted report to the bug file; answers with a line naming it. */
    protected static String keepBugReport (HttpExchange ex)
        throws IOException
    {
        HashMap form;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream posted = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                posted.write(buf, 0, n);
            }
            form = params(posted.toString("UTF-8"));
        }
        // the credentials cookie: account, pirate and hash, tab-separated (a tab arrives as a space)
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String[] auth = (cookie == null) ? new String[0] : cookie.replace("clauth=", "").split("\\s");
        File file = bugFile();
        synchronized (WebSite.class) {
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
                out.write("=== Bug report, " + new Date() + ", from " +
                          ((auth.length > 1) ? auth[1] : "an unknown pirate") + "\n");
                for (String field : new String[] { "subject", "description", "sysinfo", "log" }) {
                    out.write("--- " + field + ":\n" + form.get(field) + "\n");
                }
            }
        }
        PresentsServer.log.info("Kept bug report '" + form.get("subject") + "' in " + file + ".");
        return "Thank you: your bug report '" + form.get("subject") + "' was received.\n";
    }

    /** The page of a pirate: on line or not, his crew, rank and title, and what he owns. */
    protected static String pirate (String name)
    {
        if (name == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        BodyObject body = PlaceRegistry.get().findBody(name);
        boolean known = (body != null);
        if (body != null) {
            String place = InfoHandlers.placeName(PlaceRegistry.get(), body);
            buf.append("<p>On line").append(place == null ? "" : ", at " + esc(place)).append(".</p>");
        } else {
            buf.append("<p>Not on line.</p>");
        }
        for (Iterator iter = CrewHandlers.crews.values().iterator(); iter.hasNext(); ) {
            CrewObject crew = (CrewObject)iter.next();
            CrewMemberInfo cmi = (CrewMemberInfo)crew.members.get(name);
            if (cmi != null) {
                known = true;
                buf.append("<p>Crew: <a href=\"/crew/info.wm?crewid=").append(crew.crewId)
                    .append("\">").append(esc(crew.name)).append("</a>, rank ")
                    .append(cmi.getDisplayRank()).append(cmi.title == 0 ? "" :
                        ", title " + cmi.getDisplayTitle()).append(".</p>");
            }
        }
        World world = World.get();
        for (int bb = 1; world.get("building." + bb + ".type") != null; bb++) {
            if (name.equals(world.get("building." + bb + ".owner"))) {
                known = true;
                String bname = world.get("building." + bb + ".name");
                buf.append("<p>Owns the ").append(esc(bname == null ?
                    world.get("building." + bb + ".type") : bname)).append(".</p>");
            }
        }
        return known ? html("Pirate " + name, buf.toString()) : null;
    }

    /** The page of a crew: its name and its members with their ranks and titles. */
    protected static String crew (int crewId)
    {
        CrewObject crew = (CrewObject)CrewHandlers.crews.get(new Integer(crewId));
        if (crew == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder("<p>Founded " + new Date(crew.founded) +
                                              ".</p><ul>");
        for (Iterator iter = crew.members.entries(); iter.hasNext(); ) {
            CrewMemberInfo cmi = (CrewMemberInfo)iter.next();
            buf.append("<li><a href=\"/pirate.wm?target=").append(esc(cmi.username)).append("\">")
                .append(esc(cmi.username)).append("</a>, ").append(cmi.getDisplayRank())
                .append(cmi.title == 0 ? "" : ", " + cmi.getDisplayTitle())
                .append(cmi.online ? " (on line)" : "").append("</li>");
        }
        return html("Crew " + crew.name, buf.append("</ul>").toString());
    }

    /** Computes a page on the event thread, where the world's state changes. */
    protected static String onAwt (java.util.concurrent.Callable page)
        throws Exception
    {
        FutureTask task = new FutureTask(page);
        EventQueue.invokeLater(task);
        return (String)task.get(10, TimeUnit.SECONDS);
    }

    protected static String html (String title, String body)
    {
        return "<html><head><title>" + esc(title) + "</title></head><body><h2>" + esc(title) +
            "</h2>" + body + "</body></html>";
    }

    protected static String esc (String text)
    {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The parameters of a query or form: name=value pairs, URL-encoded. */
    protected static HashMap params (String query)
        throws IOException
    {
        HashMap params = new HashMap();
        for (String pair : (query == null) ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                           URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    protected static HashSet _ports = new HashSet();
}
