/*
 * Declares the sword game's sound set. soundBase comes from av6.a applied to this class object,
 * and SOUND_NAMES lists seventeen clip names covering joins, explosions, landings, strikes and
 * danger cues.
 */
package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.media.sound.av6;

public class SwordSounds extends av6
{
	/**
	 * soundClass is still null when this initializer runs, so the lookup happens here. Because its
	 * declaration below has no initializer, the cached value is kept.
	 */
	public static final String soundBase = av6.a((SwordSounds.soundClass == null ? (SwordSounds.soundClass = classForName("com.garrotia.yohoho.puzzle.sword.SwordSounds")) : SwordSounds.soundClass));

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static final String[] SOUND_NAMES = new String[] {
		"block_join",
		"block_join_big",
		"block_join_huge",
		"block_explode",
		"block_explode_big",
		"block_explode_huge",
		"piece_land",
		"metal_piece_land",
		"piece_explode",
		"strike_blocked",
		"strike_land",
		"strike_land_big",
		"strike_land_huge",
		"danger_sprinkle",
		"danger",
		"danger_big",
		"danger_huge" };

	static Class soundClass;
}
