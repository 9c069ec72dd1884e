/*
 * Named group of ImageItem entries with a count that starts at 0.
 */
package com.belbenor.bean;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<com.belbenor.bean.ImageItem> imageList;
}
