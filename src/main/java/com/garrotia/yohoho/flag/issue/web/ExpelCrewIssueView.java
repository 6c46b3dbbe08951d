package com.garrotia.yohoho.flag.issue.web;

/**
 * Displays an ExpelCrewIssue.
 */
public class ExpelCrewIssueView extends FlagIssueView
{
}
