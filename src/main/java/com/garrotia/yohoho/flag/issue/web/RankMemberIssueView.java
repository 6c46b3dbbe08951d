package com.garrotia.yohoho.flag.issue.web;

/**
 * Displays a RankMemberIssue.
 */
public class RankMemberIssueView extends FlagIssueView
{
}
