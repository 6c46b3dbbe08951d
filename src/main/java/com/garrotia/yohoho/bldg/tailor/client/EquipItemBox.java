package com.garrotia.yohoho.bldg.tailor.client;

import com.garrotia.yohoho.item.client.ItemBox;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * An ItemBox drawn with the equip box image.
 */
public class EquipItemBox extends ItemBox
{
	public EquipItemBox (YoClientContext ctx)
	{
		super(ctx);
	}

	/**
	 * The same image is used whether or not the box is enabled.
	 */
	protected String getImagePath (boolean enabled)
	{
		return "media/yohoho/world/ui/item/item_box_equip.png";
	}
	
}
