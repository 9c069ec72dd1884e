/*
 * Serializable image entry with id, thumbnail and full paths, and a selection flag starting false.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class ImageItem implements Serializable{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
