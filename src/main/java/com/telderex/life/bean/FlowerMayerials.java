/*
 * Holds five text attributes of one flower, each private behind a plain getter and setter with no
 * checks or conversion. The class has only the implicit no-argument constructor, so an instance
 * starts with every field null and is filled one setter at a time.
 */
package com.telderex.life.bean;

public class FlowerMayerials {
	private String flowerName;
	private String flowerImage;
	private String flowerSmell;
	private String flowerHumidity;
	private String flowerMaintain;

	public String getFlowerName() {
		return flowerName;
	}

	public void setFlowerName(String flowerName) {
		this.flowerName = flowerName;
	}

	public String getFlowerImage() {
		return flowerImage;
	}

	public void setFlowerImage(String flowerImage) {
		this.flowerImage = flowerImage;
	}

	public String getFlowerSmell() {
		return flowerSmell;
	}

	public void setFlowerSmell(String flowerSmell) {
		this.flowerSmell = flowerSmell;
	}

	public String getFlowerHumidity() {
		return flowerHumidity;
	}

	public void setFlowerHumidity(String flowerHumidity) {
		this.flowerHumidity = flowerHumidity;
	}

	public String getFlowerMaintain() {
		return flowerMaintain;
	}

	public void setFlowerMaintain(String flowerMaintain) {
		this.flowerMaintain = flowerMaintain;
	}

}
