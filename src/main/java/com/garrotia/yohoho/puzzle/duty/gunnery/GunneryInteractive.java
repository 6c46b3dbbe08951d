package com.garrotia.yohoho.puzzle.duty.gunnery;

/**
 * Marks the classes that handle gunnery user interaction.
 */
public interface GunneryInteractive
{
}
