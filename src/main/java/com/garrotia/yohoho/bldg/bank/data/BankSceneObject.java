package com.garrotia.yohoho.bldg.bank.data;

import com.garrotia.yohoho.bldg.data.BuildingSceneObject;

/**
 * Contains data related to a single bank scene.
 */
public class BankSceneObject extends BuildingSceneObject
{
}
