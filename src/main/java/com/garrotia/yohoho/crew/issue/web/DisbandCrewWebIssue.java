package com.garrotia.yohoho.crew.issue.web;

/**
 * Represents an issue to disband the crew.
 */
public class DisbandCrewWebIssue extends CrewWebIssue
{
}
