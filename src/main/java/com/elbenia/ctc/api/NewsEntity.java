/*
 * Holds one news item as Gson maps it from JSON whose keys carry a leading hyphen, and as a
 * Serializable value that can be passed around whole. A built-in sample instance lets callers show
 * an item without fetching data. The nested comparator sorts items newest first by parsing the
 * text date field, not the numeric timestamps. toString dumps every field for logging.
 */
package com.elbenia.ctc.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class NewsEntity implements Serializable {
    /**
     * Sample item built through the full constructor. Its date string matches the comparator's
     * pattern, so it sorts the same way fetched items do.
     */
    public static final NewsEntity mock = new NewsEntity(297, "14.02.2014 14:42:00", "http://videomore.ru/system/images/project_news/297_preview_img.jpg", "", "Самые влюбленные пары СТС!", 1393420225L, 1393595338L,
            "Выбирай лучшую пару СТС!", "\r\n14 февраля, в День всех влюбленных СТС поздравляет тебя и твою вторую половинку! Мы собрали 14 пар из разных сериалов СТС и предлагаем тебе выбрать лучшую! Чьи чувства, на твой взгляд, самые искренние, отношения теплые, а поцелуи страстные? Кто самая влюбленная пара телеканала СТС? Выбирай лучшую пару и пиши ответы в комментариях ниже.\r\n \r\nВика (актриса Елена Подкаминская) и Макс (актер Марк Богатырев) из сериала «Кухня»\r\n \r\n\r\n \r\nАлина (актриса Мария Иващенко) и Михаил (актер Илья Коробко) из сериала «Молодежка»\r\n \r\n\r\n \r\nВера (актриса Екатерина Волкова) и Костя (актер Георгий Дронов) из сериала «Воронины»\r\n \r\n\r\n \r\nИнга (актриса Наталья Земцова) и Ваня (актер Александр Якин) из сериала «Восьмидесятые»\r\n \r\n\r\n \r\nОля (актриса Мария Пирогова) и Антон (актер Иван Мулин) из сериала «Молодежка»\r\n \r\n\r\n \r\nМаринэ (актриса Элен Касьяник) и Егор (актер Андрей Бурковский) из сериала «Последний из Магикян»\r\n \r\n\r\n \r\nАлена (актриса Ирина Антоненко) и Макс (актер Роман Курцын) из сериала «Корабль»\r\n \r\n\r\n \r\nЯна (актриса Анна Михайловская) и Саша (актер Иван Жвакин) из сериала «Молодежка»\r\n \r\n\r\n \r\nНастя (актриса Юлия Куварзина) и Лёня (актер Станислав Дужников) из сериала «Воронины»\r\n \r\n\r\n \r\nЕлена (актриса Марина Могилевская) и Шеф (актер Дмитрий Назаров) из сериала «Кухня»\r\n \r\n\r\n \r\nМарина (актриса Юлия Маргулис) и Егор (актер Александр Соколовский) из сериала «Молодежка»\r\n \r\n\r\n \r\nГалина Ивановна (актриса Анна Фроловцева) и Николай Петрович (актер Борис Клюев) из сериала «Воронины»\r\n \r\n\r\n \r\nНаташа (актриса Анна Ардова) и Карен (актер Грант Тохатян) из сериала «Последний из Магикян»\r\n \r\n\r\n \r\nЮля (актриса Серафима Низовская) и Сергей (актер Денис Никифоров) из сериала «Молодежка»\r\n \r\n\r\n ", "");
    /**
     * The leading hyphen in these keys must match the JSON exactly. When a key is absent, Gson
     * leaves the field at its default: 0 for the primitive id and null for the others.
     */
    @SerializedName("-id")
    public long id;
    @SerializedName("-date")
    public String date;
    @SerializedName("-preview_img")
    public String previewImage;
    @SerializedName("-img")
    public String img;
    @SerializedName("-title")
    public String title;
    /**
     * Kept as a boxed Long so a missing timestamp stays null instead of becoming 0.
     */
    @SerializedName("-date_timestamp")
    public Long dateTimestamp;
    @SerializedName("-date_timestamp_x")
    public Long dateTimestampX;
    /**
     * With no annotation, Gson's default naming uses the field name itself as the JSON key.
     */
    public String shortDescription;
    public String description;
    @SerializedName("sharing_url")
    public String sharingUrl;

    public NewsEntity(long id, String date, String previewImage, String img, String title, Long dateTimestamp, Long dateTimestampX, String shortDescription, String description, String sharingUrl) {
        this.id = id;
        this.date = date;
        this.previewImage = previewImage;
        this.img = img;
        this.title = title;
        this.dateTimestamp = dateTimestamp;
        this.dateTimestampX = dateTimestampX;
        this.shortDescription = shortDescription;
        this.description = description;
        this.sharingUrl = sharingUrl;
    }

    /**
     * Sorts newest first because it compares rDate to lDate, reversing natural date order. For
     * example, if rhs parses to a later instant than lhs, compare returns a positive value and lhs
     * is placed after rhs.
     */
    public static class TimeStampComparatorComparator implements Comparator<NewsEntity> {

        /**
         * The pattern expects day.month.year followed by a 24-hour time, parsed in the default
         * time zone. SimpleDateFormat keeps internal state while parsing, so one comparator
         * instance should be used by only one thread at a time.
         */
        SimpleDateFormat formatter = new SimpleDateFormat(
                "dd.MM.yyyy HH:mm:ss");

        @Override
        public int compare(NewsEntity lhs, NewsEntity rhs) {
            try {
                Date lDate = formatter.parse(lhs.date);
                Date rDate = formatter.parse(rhs.date);
                return rDate.compareTo(lDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Fields are printed in declaration order. The sharing URL appears under the label sharing_url
     * to match its JSON key, and null fields print as null.
     */
    @Override
    public String toString() {
        return "NewsEntity{" +
                "id=" + id +
                ", date=" + date +
                ", previewImage='" + previewImage + '\'' +
                ", img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", dateTimestamp=" + dateTimestamp +
                ", dateTimestampX=" + dateTimestampX +
                ", shortDescription='" + shortDescription + '\'' +
                ", description='" + description + '\'' +
                ", sharing_url='" + sharingUrl + '\'' +
                '}';
    }
}
