package com.garrotia.yohoho.crew.issue.web;

/**
 * Represents an issue to leave a flag.
 */
public class LeaveFlagWebIssue extends CrewWebIssue
{

}
