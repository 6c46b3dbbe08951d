package com.garrotia.yohoho.flag.issue.web;

import com.garrotia.yohoho.flag.data.FlagRankNames;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * Displays a Flag Issue!
 */
abstract public class FlagIssueView extends IssueDisplay
    implements FlagRankNames
{
}
