package com.garrotia.yohoho.crew.issue.web;

/**
 * Represents an issue to join a flag.
 */
public class JoinFlagWebIssue extends CrewWebIssue
{

}
