/*
 * Models a photo gallery, a titled set of images that Gson reads from JSON and that can be
 * serialized whole. Each image carries a type, an image address and a sharing link. Static sample
 * arrays provide two galleries that share the same two sample images. Both toString methods nest,
 * so printing a gallery also prints its images.
 */
package com.elbenia.ctc.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class PhotoEntity implements Serializable {
    /**
     * Both sample galleries receive the same Image.mock array through the varargs constructor. The
     * array is passed as-is, so a change to one gallery's items shows up in the other.
     */
    public static final PhotoEntity[] mock = {new PhotoEntity("Кухня возвращается!", Image.mock),
            new PhotoEntity("Лучшие кадры", Image.mock)};
    @SerializedName("-title")
    public String title;
    public String sharingUrl;
    public Image[] items;

    /**
     * The varargs parameter accepts images one by one or as an existing array. An array is stored
     * itself rather than copied.
     */
    public PhotoEntity(String title, Image... items) {
        this.title = title;
        this.items = items;
    }

    public static class Image implements Serializable {
        public static final Image[] mock = new Image[]{new Image("image", "http://videomore.ru/system/images/project_photos/4147_original.JPG", ""),
                new Image("image", "http://videomore.ru/system/images/project_photos/4149_original.jpg", "")};
        @SerializedName("-type")
        public String type;
        @SerializedName("-img")
        public String img;
        public String sharingUrl;

        public Image(String type, String img, String sharingUrl) {
            this.type = type;
            this.img = img;
            this.sharingUrl = sharingUrl;
        }

        @Override
        public String toString() {
            return "Image{" +
                    "type='" + type + '\'' +
                    ", img='" + img + '\'' +
                    ", sharing_url='" + sharingUrl + '\'' +
                    '}';
        }
    }

    /**
     * Arrays.toString calls each Image's own toString, and a null items array prints as null.
     */
    @Override
    public String toString() {
        return "PhotoEntity{" +
                "title='" + title + '\'' +
                ", sharing_url='" + sharingUrl + '\'' +
                ", items=" + Arrays.toString(items) +
                '}';
    }
}
