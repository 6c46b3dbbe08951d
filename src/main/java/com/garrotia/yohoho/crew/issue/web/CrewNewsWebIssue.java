package com.garrotia.yohoho.crew.issue.web;

import com.garrotia.yohoho.issue.web.IssueDisplay;

/**
 * Represents a crew news issue.
 */
public class CrewNewsWebIssue extends IssueDisplay
{
}
