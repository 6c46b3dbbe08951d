package com.garrotia.yohoho.product.data;

import com.garrotia.presents.data.ag;

/**
 * Tagging interface for the product data package.
 */
public interface ProductDataItem extends ag
{
}
