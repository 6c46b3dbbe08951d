package com.garrotia.yohoho.issue.web;

/**
 * Shows an issue on the website; each kind of issue names its own display.
 */
public abstract class IssueDisplay
{
}
