package com.garrotia.yohoho.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.server.WebSite;
import com.garrotia.yohoho.util.YoClientContext;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.garrotia.yohoho.ServerTestSupport.*;
import static org.junit.Assert.*;

/**
 * A bug report goes out the way the report-a-bug dialog sends it: posted with the pirate's
 * credentials to the ocean's web site, which keeps it; the sender takes the answer as sent.
 */
public class ReportBugSendTest
{
    @Rule public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void bugReportSentAndKept ()
        throws Exception
    {
        final av client = logonPirate("Wally");
        YoClientContext ctx = (YoClientContext)Proxy.newProxyInstance(
            YoClientContext.class.getClassLoader(), new Class[] { YoClientContext.class },
            (proxy, method, args) -> method.getName().equals("getClient") ? client :
                method.getName().equals("getUserObject") ? client.i() : null);
        System.setProperty("user.home", home.getRoot().getPath());
        File kept = WebSite.bugFile();
        assertTrue(ReportBugController.reportBugSync(ctx, "Blank sails", "No sail shows."));
        String report = new String(Files.readAllBytes(kept.toPath()), "UTF-8");
        assertTrue(report, report.contains("from Wally"));
        assertTrue(report, report.contains("Blank sails") && report.contains("No sail shows."));
    }
}
