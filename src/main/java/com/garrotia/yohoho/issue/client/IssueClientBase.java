package com.garrotia.yohoho.issue.client;

import com.garrotia.yohoho.util.YoClientContext;

/**
 * The client's director of crew and flag issues.
 */
public class IssueClientBase
{
    public IssueClientBase (YoClientContext ctx)
    {
        _ctx = ctx;
    }

    /** Our client context. */
    protected YoClientContext _ctx;
}
