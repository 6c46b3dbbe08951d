package com.garrotia.yohoho.npp.monster.data;

/**
 * Identifies non player pirates that actually represent monsters.
 */
public interface NPPMonster
{
}
