package com.garrotia.yohoho.crew.issue.web;

/**
 * Represents a change articles issue.
 */
public class ChangeArticlesWebIssue extends CrewWebIssue
{
}
