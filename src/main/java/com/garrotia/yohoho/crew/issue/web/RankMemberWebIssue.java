package com.garrotia.yohoho.crew.issue.web;

/**
 * Represents an issue to rank a crew member.
 */
public class RankMemberWebIssue extends CrewWebIssue
{
}
