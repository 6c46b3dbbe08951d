package com.garrotia.yohoho.crew.issue.web;

import com.garrotia.yohoho.crew.data.CrewPolitics;
import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * Represents a web issue object for the crew specific issues.
 */
public abstract class CrewWebIssue extends IssueDisplay
    implements CrewPolitics
{
}
