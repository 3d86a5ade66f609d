/*
 * Strategy for choosing which of an ad's media files to play.
 */
package su.velleria.vast.processor;

import java.util.List;

import su.velleria.vast.model.VASTMediaFile;

public interface VASTMediaPicker {
    /** Выбор видео для воспроизведения */
    VASTMediaFile pickVideo(List<VASTMediaFile> medias);
}
