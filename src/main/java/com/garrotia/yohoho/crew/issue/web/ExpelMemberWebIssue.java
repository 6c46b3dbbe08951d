package com.garrotia.yohoho.crew.issue.web;

/**
 * Represents an issue to expel a crew member.
 */
public class ExpelMemberWebIssue extends CrewWebIssue
{
}
