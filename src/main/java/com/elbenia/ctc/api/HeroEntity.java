/*
 * Serializable model of one show character, holding a preview image, name, actor, short and full
 * descriptions and an array of image URLs. MOCK is a fixed sample built through the constructor,
 * and toString prints every field except personId.
 */
package com.elbenia.ctc.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class HeroEntity implements Serializable{
	/**
	 * Fixed sample with five image URLs; the constructor leaves personId null.
	 */
	public static final HeroEntity MOCK = new HeroEntity(
			"http://videomore.ru/system/images/project_heroes/219_original.png",
			"Виктор Баринов",
			"Дмитрий Назаров",
			"Лучший шеф-повар Москвы. На кухне для него нет ничего невозможного. Оборотной стороной медали этого идеального образа я...",
			"Kучший шеф-повар Москвы. На кухне для него нет ничего невозможного. Оборотной стороной медали этого идеального образа является злоупотребление алкоголем, страсть к азартным играм и невыносимый характер. Из самых преданных друзей у Виктора есть любимая рыбка Аркадий, которому Баринов любит излить душу за бокалом коньяка.",
			new String[]{"http://videomore.ru/system/images/project_hero_images/255_img.png",
			"http://google.com",
			"http://google.com",
			"http://videomore.ru/system/images/project_hero_images/259_img.png",
			"http://videomore.ru/system/images/project_hero_images/255_img.png"}
	);


	@Override
	public String toString() {
		return "HeroEntity{" +
				"previewImage='" + previewImage + '\'' +
				", name='" + name + '\'' +
				", actor='" + actor + '\'' +
				", images=" + Arrays.toString(images) +
				", shortDescription='" + shortDescription + '\'' +
				", description='" + description + '\'' +
				'}';
	}

	/**
	 * The constructor does not set this field, so it stays null unless Gson fills it.
	 */
	public Long personId;
	/**
	 * The dash is part of the JSON key; Gson uses annotated names exactly as written, whatever
	 * naming policy is set.
	 */
	@SerializedName("-preview_img") public String previewImage;
	@SerializedName("-name") public String name;
	@SerializedName("-actor") public String actor;
	/**
	 * Unannotated, so its JSON key depends on the naming policy of whichever Gson instance parses
	 * it.
	 */
	public String shortDescription;
	public String description;
	public String[] images;

	public HeroEntity(String previewImage, String name, String actor, String shortDescription, String description, String[] images) {
		this.previewImage = previewImage;
		this.name = name;
		this.actor = actor;
		this.shortDescription = shortDescription;
		this.description = description;
		this.images = images;
	}
}
